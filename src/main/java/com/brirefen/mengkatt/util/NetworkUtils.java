/*
 * Answers connectivity questions through ConnectivityManager: whether any network is connected,
 * whether the active network is Wi‑Fi, and which Constant.NetType the active network maps to. One
 * lazily created instance is shared through getInstance. It holds no state, so each call queries
 * the system again.
 */
package com.brirefen.mengkatt.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brirefen.mengkatt.global.Constant;

/**
 * 获取网络连接状态
 */

public class NetworkUtils {
    private static NetworkUtils instance;

    public static NetworkUtils getInstance() {
        if (instance == null) {
            instance = new NetworkUtils();
        }
        return instance;
    }

    /**
     * Any network in the CONNECTED state counts, not only the active one. A missing
     * ConnectivityManager yields false.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }

        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        if (networkInfos != null) {
            for (NetworkInfo i : networkInfos) {
                if (i.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only the active network is considered; with none, the result is false.
     */
    public boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public Constant.NetType getNetType(Context context) {
        Constant.NetType netType;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // No active network maps to NONENET.
        if (networkInfo == null) {// 如果手机处于飞行模式或者无信号的时候，是null
            netType = Constant.NetType.NONENET;
        } else {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                String extraInfo = networkInfo.getExtraInfo();
                // For a mobile connection, the extra info holds the APN name. Only "cmnet", in any
                // letter case, gives CMNET; any other value, including null, gives CMWAP.
                if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
                    netType = Constant.NetType.CMNET;
                } else {
                    netType = Constant.NetType.CMWAP;
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = Constant.NetType.WIFI;
            } else {
                // Active network types other than mobile and Wi‑Fi are also reported as NONENET.
                netType = Constant.NetType.NONENET;
            }
        }
        return netType;
    }

    /**
     * Returns exactly the same result as getNetType.
     */
    public Constant.NetType getAPNType(Context context) {
        return getNetType(context);
    }
}
