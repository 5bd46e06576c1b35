/*
 * Handles the server's reply to a login request. When the reply carries a result object, that
 * object is read as the user id, and a LoginResultListener is registered on the app for the
 * follow-up user-info result. A user-info-update broadcast with isLogin and userId is then sent. A
 * missing result or a failed request dismisses the loading dialog, shows a failure toast and
 * closes the activity.
 */
package com.brirefen.mengkatt.wxapi;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondResult;
import com.brirefen.mengkatt.util.DialogHelper;

/* package */class LoginResultCallback extends HttpCallback2 {
    final WXEntryActivity activity;
    final String username;
    final String fallbackName;

    LoginResultCallback(WXEntryActivity activity, String username, String fallbackName) {
        this.activity = activity;
        this.username = username;
        this.fallbackName = fallbackName;
    }

    @Override
    public void onSuccess(String result) {
        RespondResult res = Constant.gson.fromJson(result, RespondResult.class);
        if (res.getResultVO() != null && res.getResultVO().getResultObj() != null) {
            LogUtils.i("用户id：" + res.getResultVO().getResultObj());
            // The result object's text must be a decimal integer; for example "42" gives userId
            // 42.
            final int userId = Integer.parseInt(res.getResultVO().getResultObj().toString());
            activity.app.setReqUserInfoListener(new LoginResultListener(this, userId));
            Intent intent = new Intent();
            intent.putExtra("isLogin", true);
            intent.putExtra("userId", userId);
            intent.setAction("mengkatt.userInfoDataUpdateBroadCast");
            activity.sendBroadcast(intent);
        } else {
            onFailure(result);
        }
    }

    @Override
    public void onFailure(String s) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        activity.showShortToast(activity.getString(R.string.login_fail));
        activity.finish();
    }
}
