/*
 * Runnable for a successful login. It dismisses the loading dialog and shows a success toast. It
 * then opens the share layout if pendingFlag is set, or finishes the activity otherwise.
 */
package com.brirefen.mengkatt.wxapi;

import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.widget.ToastHelper;

/* package */class LoginSuccessTask implements Runnable {
    final WXEntryActivity activity;

    LoginSuccessTask(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogHelper.dismissDialog(activity.loadingDialog);
        ToastHelper.getInstance(activity.app).show(activity.getString(R.string.login_success),
                Toast.LENGTH_SHORT);
        if (activity.pendingFlag) {
            WXEntryActivity.fromShare = true;
            activity.showShareLayout(true);
        } else {
            activity.finish();
        }
        // Unregisters the user-info listener once login handling is done, so it is not called
        // again.
        activity.app.setReqUserInfoListener(null);
    }
}
