/*
 * Weibo SDK auth listener. On completion it parses the returned Bundle into an access token stored
 * on the activity. Only if the session is valid does it pass the token to handleWeiboToken and
 * save it through SessionManager. A Weibo exception shows its message as a toast, and a cancel
 * shows a cancelled-login toast naming Sina Weibo.
 */
package com.brirefen.mengkatt.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.session.SessionManager;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
    final WXEntryActivity activity;

    WeiboAuthCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // Assigned before the validity check, so an invalid token still replaces the earlier one.
        activity.weiboToken = Oauth2AccessToken.parseAccessToken(values);
        if (activity.weiboToken != null && activity.weiboToken.isSessionValid()) {
            activity.handleWeiboToken(activity.weiboToken);
            SessionManager.writeAccessToken(activity.getApplicationContext(), activity.weiboToken);
        }
    }

    @Override
    public void onWeiboException(WeiboException arg0) {
        ToastHelper.getInstance(BaseApplication.baseInstance()).show(arg0.getMessage(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancel() {
        String str = String.format(activity.getString(R.string.cancel_login),
                activity.getString(R.string.sina_weibo));
        ToastHelper.getInstance(BaseApplication.baseInstance()).show(str, Toast.LENGTH_SHORT);
    }
}
