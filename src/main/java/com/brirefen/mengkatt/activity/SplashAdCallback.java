/*
 * Handles the ad-switch response on the splash screen. It turns each returned flag into a boolean
 * through isAdTypeOne, stores the five results in preferences, then loads the splash ad. A failed
 * request shows an error toast and loads the splash ad anyway.
 */
package com.brirefen.mengkatt.activity;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondADState;
import com.brirefen.mengkatt.widget.ToastHelper;

class SplashAdCallback extends HttpCallback2 {

    final SplashActivity activity;

    SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        // A null parse result ends here without loading the splash ad.
        final RespondADState ad = Constant.gson.fromJson(t, RespondADState.class);
        if (ad == null)
            return;
        LogUtils.e("sp=" + activity.prefs);
        // If the preferences are missing, no flag is saved and loadSplashAd is not called on this
        // path.
        if (activity.prefs != null) {
            // Every flag is written before loadSplashAd is called at the end of this block.
            boolean isMenuAd = activity.isAdTypeOne(ad.getIsMenuAd());
            activity.prefs.put("isMenuAd", isMenuAd);
            boolean isSplashScreenAd = activity.isAdTypeOne(ad.getIsSplashScreenAd());
            activity.prefs.put("isSplashScreenAd", isSplashScreenAd);
            boolean isCirculationAd = activity.isAdTypeOne(ad.getIsCirculationAd());
            activity.prefs.put("isCirculationAd", isCirculationAd);
            boolean isDiscoveryAd = activity.isAdTypeOne(ad.getIsDiscoveryAd());
            activity.prefs.put("isDiscoveryAd", isDiscoveryAd);
            boolean isChannelLogo = activity.isAdTypeOne(ad.getIsShowLogo());
            activity.prefs.put("isChannelLogo", isChannelLogo);
            Log.e("LOG", "before =" + activity.prefs.getBoolean("isMenuAd"));
            activity.loadSplashAd();
        }
    }

    @Override
    public void onFailure(String t) {
        super.onFailure(t);
        ToastHelper.getInstance(activity.getApplicationContext()).show(activity.getApplicationContext().getString(R.string.network_connection_error), Toast.LENGTH_LONG);
        // Loading continues after a failure, so the splash screen still moves on without fresh
        // flags.
        activity.loadSplashAd();
    }
}
