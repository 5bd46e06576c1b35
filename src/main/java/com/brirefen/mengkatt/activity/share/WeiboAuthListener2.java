/*
 * Receives the result of the Tencent Weibo sign-on started by WeiboShareHelper.registerAuth, and
 * every callback unregisters the listener. On success it saves the token data with the SDK's Util
 * and opens the share prompt. If the Weibo client is missing it only shows a toast. On a version
 * mismatch it opens QqWeiboAuthorizeActivity with a callback that later opens the prompt, and on
 * failure it does nothing further.
 */
package com.brirefen.mengkatt.activity.share;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.QqWeiboAuthorizeActivity;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

class WeiboAuthListener2 implements OnAuthListener {

    final WeiboShareHelper helper;
    final Context context;

    WeiboAuthListener2(WeiboShareHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onWeiBoNotInstalled() {
        AuthHelper.unregister(helper.activity);
        String message = String.format(helper.activity.getString(R.string.client_not_installed), helper.activity.getString(R.string.qq_blog_platform), helper.activity.getString(R.string.sure_share));
        ToastHelper.getInstance(helper.activity).show(message, Toast.LENGTH_LONG);
    }

    @Override
    public void onWeiboVersionMisMatch() {
        AuthHelper.unregister(helper.activity);
        // The callback is set before the activity starts, so it is already in place when
        // authorization there finishes.
        QqWeiboAuthorizeActivity.setAuthorizeCallback(new WeiboAuthorizeCallback(this));
        final Intent i = new Intent(helper.activity, QqWeiboAuthorizeActivity.class);
        helper.activity.startActivity(i);
    }

    @Override
    public void onAuthFail(int result, String err) {
        AuthHelper.unregister(helper.activity);
    }

    @Override
    public void onAuthPassed(String name, WeiboToken token) {
        // ACCESS_TOKEN is the key WeiboShareHelper reads to decide whether authorization is needed
        // and which token publish uses.
        Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
        Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
        Util.saveSharePersistent(context, "OPEN_ID", token.openID);
        Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
        Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
        // The time is saved in whole seconds: the millisecond clock is divided by 1000 and the
        // remainder dropped, so 5,432 ms becomes 5.
        Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000l));
        AuthHelper.unregister(helper.activity);
        // The prompt uses the helper's current content and bitmap, which the constructor set
        // before authorization began.
        helper.showPromptDialog(helper.activity, helper.content, helper.bitmap);
    }
}
