// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.component.sso.AuthHelper):
// Tencent Weibo sign-in through the Tencent Weibo client (package com.tencent.WBlog). Without that
// client installed it answers onWeiBoNotInstalled; with one, as there is no client SSO service
// here, it answers onWeiboVersionMisMatch (a client that cannot sign in for the app), so the app
// signs in on its own web page instead. Answers go to the registered listener on the main Looper.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AuthHelper {
    private static final String CLIENT_PACKAGE = "com.tencent.WBlog";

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
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        final boolean clientInstalled = installed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (clientInstalled) {
                    authListener.onWeiboVersionMisMatch();
                } else {
                    authListener.onWeiBoNotInstalled();
                }
            }
        });
        return clientInstalled;
    }
}
