/*
 * Handles the Weibo user-info HTTP reply. A non-empty body sets the Weibo login keys and is parsed
 * into WbUserInfo. The server login then starts with type code 03, the id string, the screen name
 * and the HD avatar URL. An empty body, a null parse result or a failed request dismisses the
 * loading dialog and shows a login-failed toast; the activity stays open.
 */
package com.brirefen.mengkatt.wxapi;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.LoginObject.WbUserInfo;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.DialogHelper;

/* package */class WeiboLoginCallback extends RequestCallBack<String> {
    final WXEntryActivity activity;

    WeiboLoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        if (!TextUtils.isEmpty(result)) {
            // The keys are set before parsing, so they stay changed even when the parse gives null
            // and the login fails.
            activity.loginFlagKey = "weiboLoginSuccess";
            activity.loginValueKey = "weiboNickName";
            WbUserInfo userInfo = Constant.gson.fromJson(result,
                    WbUserInfo.class);
            if (userInfo != null) {
                activity.loginToServer("03",
                        userInfo.getIdstr(), userInfo.getScreen_name(),
                        userInfo.getAvatar_hd());
            } else {
                DialogHelper.dismissDialog(activity.loadingDialog);
                activity.showShortToast(activity.getString(R.string.login_fail));
            }
        } else {
            DialogHelper.dismissDialog(activity.loadingDialog);
            activity.showShortToast(activity.getString(R.string.login_fail));
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DialogHelper.dismissDialog(activity.loadingDialog);
        activity.showShortToast(activity.getString(R.string.login_fail));
    }
}
