/*
 * Tencent IUiListener for QQ authorization, used as a base class. A non-null result is passed to
 * handleResult, which does nothing here and is overridden by subclasses such as QqSignInCallback.
 * Errors are only logged, and a cancel shows a cancelled-login toast naming QQ.
 */
package com.brirefen.mengkatt.wxapi;

import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqAuthListener implements IUiListener {
    final WXEntryActivity activity;

    QqAuthListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {
        if (o != null) {
            handleResult(o);
        }
    }

    /**
     * Hook for subclasses; it is reached only with a non-null result.
     */
    protected void handleResult(Object o) {
    }

    @Override
    public void onError(UiError uiError) {
        LogUtils.i("onError: " + uiError.errorDetail);
    }

    @Override
    public void onCancel() {
        String str = String.format(activity.getString(R.string.cancel_login),
                activity.getString(R.string.qq));
        ToastHelper.getInstance(BaseApplication.baseInstance()).show(str, Toast.LENGTH_SHORT);
    }
};
