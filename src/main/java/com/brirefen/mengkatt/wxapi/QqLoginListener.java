/*
 * Receives the QQ user-info reply for a known openId. A non-empty result sets loginFlagKey and
 * loginValueKey to the QQ names. Once parsed into QqUserInfo, it starts the server login with type
 * code 01, the openId, the nickname and the figure URL. Errors and cancels are ignored.
 */
package com.brirefen.mengkatt.wxapi;

import android.text.TextUtils;

import com.brirefen.mengkatt.bean.LoginObject.QqUserInfo;
import com.brirefen.mengkatt.global.Constant;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/* package */class QqLoginListener implements IUiListener {
    final WXEntryActivity activity;
    final String openId;

    QqLoginListener(WXEntryActivity activity, String openId) {
        this.activity = activity;
        this.openId = openId;
    }

    @Override
    public void onComplete(Object arg0) {
        String result = arg0.toString();
        if (!TextUtils.isEmpty(result)) {
            // The keys are set even if parsing then yields null, in which case no login is sent.
            activity.loginFlagKey = "qqLoginSuccess";
            activity.loginValueKey = "qqNickName";
            QqUserInfo qqUserInfo = Constant.gson.fromJson(result, QqUserInfo.class);
            if (qqUserInfo != null) {
                activity.loginToServer("01", openId,
                        qqUserInfo.getNickname(), qqUserInfo.getFigureurl_qq_2());
            }
        }
    }

    @Override
    public void onError(UiError arg0) {

    }

    @Override
    public void onCancel() {

    }
};
