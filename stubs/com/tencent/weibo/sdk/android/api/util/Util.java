// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.api.util.Util): the SDK's
// settings (APP_KEY/APP_KEY_SEC: placeholders, the app's registered key is not here), its token
// store in SharedPreferences, and the network check.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Properties;

public class Util {
    private static final String PREFS_NAME = "tencent_weibo_sdk";

    private Util() {
    }

    public static Properties getConfig() {
        Properties config = new Properties();
        config.setProperty("APP_KEY", "0");
        config.setProperty("APP_KEY_SEC", "");
        return config;
    }

    public static String getSharePersistent(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveSharePersistent(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
