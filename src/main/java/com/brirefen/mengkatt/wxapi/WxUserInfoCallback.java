/*
 * Handles the WeChat user-info HTTP reply. The body is parsed into WxUserInfo, and when its openId
 * is non-empty, loginToServer is called with type code 02, the openId, the nickname and the head
 * image URL. An empty body, a null parse, an empty openId or a failed request dismisses the
 * loading dialog and shows a login-failed toast.
 */
package com.brirefen.mengkatt.wxapi;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.LoginObject.WxUserInfo;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.DialogHelper;

/* package */class WxUserInfoCallback extends RequestCallBack<String> {
    final WXEntryActivity activity;

    WxUserInfoCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        if (!TextUtils.isEmpty(result)) {
            WxUserInfo wxUserInfo = Constant.gson.fromJson(result,
                    WxUserInfo.class);
            if (wxUserInfo != null) {
                String openId = wxUserInfo.getOpenid();
                // The WeChat login keys are set once parsing succeeds, even if the openId then
                // turns out empty and the login is abandoned.
                activity.loginFlagKey = "weixinLoginSuccess";
                activity.loginValueKey = "weixinNickName";
                // The openId from this reply, not the one from sign-in, is what gets sent to the
                // server.
                if (!TextUtils.isEmpty(openId)) {
                    activity.loginToServer("02", openId,
                            wxUserInfo.getNickname(), wxUserInfo.getHeadimgurl());
                } else {
                    DialogHelper.dismissDialog(activity.loadingDialog);
                    activity.showShortToast(activity
                            .getString(R.string.login_fail));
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
