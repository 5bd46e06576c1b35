/*
 * Opens MyScoreActivity from the application context when its view is clicked.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.brirefen.mengkatt.activity.MyScoreActivity;
import com.brirefen.mengkatt.global.BaseApplication;

class MyScoreClickListener implements View.OnClickListener {
    final UserBunsFragment fragment;

    MyScoreClickListener(UserBunsFragment userBunsFragment) {
        this.fragment = userBunsFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(BaseApplication.baseInstance(), MyScoreActivity.class);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started
        // from a context that is not an activity.
        intent.addFlags(268435456);
        BaseApplication.baseInstance().startActivity(intent);
    }
}
