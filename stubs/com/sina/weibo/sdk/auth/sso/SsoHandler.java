// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler): Weibo sign-in. No Weibo
// client here: authorize answers the listener on the main Looper like a signed-in account set by
// system properties mengkatt.signin.openid (uid) and mengkatt.signin.token, or with onCancel when
// mengkatt.signin.cancel=true. As the answer comes straight back, authorizeCallBack has nothing to do.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    /** Seconds a sign-in stays valid. */
    private static final String EXPIRES_IN = "7776000";

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final boolean cancel = Boolean.getBoolean("mengkatt.signin.cancel");
        final Bundle values = new Bundle();
        values.putString("uid", System.getProperty("mengkatt.signin.openid", "10001"));
        values.putString("access_token", System.getProperty("mengkatt.signin.token", "local-token"));
        values.putString("expires_in", EXPIRES_IN);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    listener.onCancel();
                } else {
                    listener.onComplete(values);
                }
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
