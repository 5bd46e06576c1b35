/*
 * Click listener that opens PersonalCenterActivity with the extra fromActivity=ShareActivity.
 */
package com.brirefen.mengkatt.wxapi;

import android.content.Intent;
import android.view.View;

import com.brirefen.mengkatt.activity.PersonalCenterActivity;

/* package */class PersonalCenterClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    PersonalCenterClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before leaving, so that a later successful login in LoginSuccessTask shows the share
        // layout instead of finishing the activity.
        activity.pendingFlag = true;
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        intent.putExtra("fromActivity", "ShareActivity");
        activity.startActivity(intent);
    }
}
