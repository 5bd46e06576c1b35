/*
 * Receives the outcome of the user-info request and completes the login with the stored user id
 * and username. The display name is the returned userName, unless the request failed or the name
 * is empty; then fallbackName is used.
 */
package com.brirefen.mengkatt.wxapi;

import android.text.TextUtils;

import com.brirefen.mengkatt.callback2.ResultListener;

/* package */class LoginResultListener implements ResultListener {
    final LoginResultCallback parent;
    final int userId;

    LoginResultListener(LoginResultCallback parent, int userId) {
        this.parent = parent;
        this.userId = userId;
    }

    @Override
    public void onFinished(boolean success, String userName) {
        parent.activity.finishLogin(userId, parent.username,
                !success || TextUtils.isEmpty(userName) ?
                        parent.fallbackName : userName);
    }
}
