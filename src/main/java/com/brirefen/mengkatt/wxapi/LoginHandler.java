/*
 * Handler that reacts only to message code 11, by setting the static fromShare flag and showing
 * the activity's share layout; it ignores other codes.
 */
package com.brirefen.mengkatt.wxapi;

import android.os.Handler;
import android.os.Message;

/* package */class LoginHandler extends Handler {
    final WXEntryActivity activity;

    LoginHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                WXEntryActivity.fromShare = true;
                activity.showShareLayout(true);
                break;
        }
    }
}
