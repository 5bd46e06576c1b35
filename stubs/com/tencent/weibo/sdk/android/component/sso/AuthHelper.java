// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.component.sso.AuthHelper):
// Tencent Weibo sign-in. No Tencent Weibo client here: auth answers the registered listener on the
// main Looper like a signed-in account set by system properties mengkatt.signin.nickname,
// mengkatt.signin.token, mengkatt.signin.openid, or with onAuthFail when mengkatt.signin.cancel=true.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AuthHelper {
    /** Seconds a sign-in stays valid. */
    private static final long EXPIRES_IN = 7776000L;

    private static OnAuthListener listener;

    private AuthHelper() {
    }

    public static void register(Context context, long appKey, String appSecret, OnAuthListener authListener) {
        listener = authListener;
    }

    public static void unregister(Context context) {
        listener = null;
    }

    public static boolean auth(Context context, String extra) {
        final OnAuthListener authListener = listener;
        if (authListener == null) {
            return false;
        }
        final boolean cancel = Boolean.getBoolean("mengkatt.signin.cancel");
        final String name = System.getProperty("mengkatt.signin.nickname", "mengkatt");
        final WeiboToken token = new WeiboToken();
        token.accessToken = System.getProperty("mengkatt.signin.token", "local-token");
        token.expiresIn = EXPIRES_IN;
        token.openID = System.getProperty("mengkatt.signin.openid", "10001");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    authListener.onAuthFail(-1, "cancelled");
                } else {
                    authListener.onAuthPassed(name, token);
                }
            }
        });
        return true;
    }
}
