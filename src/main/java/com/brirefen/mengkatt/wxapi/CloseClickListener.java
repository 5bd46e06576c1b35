/*
 * Click listener that closes the owning WXEntryActivity by calling finish(), whatever view was
 * tapped.
 */
package com.brirefen.mengkatt.wxapi;

import android.view.View;

/* package */class CloseClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    CloseClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
