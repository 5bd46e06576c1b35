/*
 * Handles the WeChat sign-in HTTP reply. The body is parsed into WxSignInfo, and when both the
 * access token and the openId are non-empty, fetchWeixinUserInfo is called with them to continue
 * the login. Every other outcome dismisses the loading dialog and shows a login-failed toast: an
 * empty body, a null parse, a missing token or openId, or a failed request.
 */
package com.brirefen.mengkatt.wxapi;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.LoginObject.WxSignInfo;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.DialogHelper;

/* package */class WxSignInCallback extends RequestCallBack<String> {
    final WXEntryActivity activity;

    WxSignInCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        if (!TextUtils.isEmpty(result)) {
            WxSignInfo signInfo = Constant.gson.fromJson(result, WxSignInfo.class);
            if (signInfo != null) {
                String accessToken = signInfo.getAccess_token();
                String openId = signInfo.getOpenid();
                // Both values are required; for example, a reply with an access_token but an empty
                // openid falls to the failure branch.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
                    activity.fetchWeixinUserInfo(accessToken, openId);
                } else {
                    DialogHelper.dismissDialog(activity.loadingDialog);
                    activity.showShortToast(activity.getString(R.string.login_fail));
                }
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
