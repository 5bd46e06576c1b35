/*
 * QQ authorization listener that parses a non-empty result into QqSignInfo and passes it to the
 * activity's handleQqSignIn. Empty text or a null parse result is dropped without any message.
 */
package com.brirefen.mengkatt.wxapi;

import android.text.TextUtils;

import com.brirefen.mengkatt.bean.LoginObject.QqSignInfo;
import com.brirefen.mengkatt.global.Constant;

/* package */class QqSignInCallback extends QqAuthListener {
    final WXEntryActivity hostActivity;

    QqSignInCallback(WXEntryActivity activity) {
        super(activity);
        hostActivity = activity;
    }

    @Override
    protected void handleResult(Object o) {
        String result = o.toString();
        if (!TextUtils.isEmpty(result)) {
            QqSignInfo signInfo = Constant.gson.fromJson(result, QqSignInfo.class);
            if (signInfo != null) {
                hostActivity.handleQqSignIn(signInfo);
            }
        }
    }
}
