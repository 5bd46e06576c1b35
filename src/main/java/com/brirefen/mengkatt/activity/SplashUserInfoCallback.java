/*
 * Runs after a scored splash ad click succeeds on the server. It adds the ad id to the front of
 * the stored list for today and broadcasts that user info has changed.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;

import com.brirefen.mengkatt.callback.HttpCallback2;

/**
 * 主要功能:记录今日已加分的开屏广告id，并通知用户信息更新
 */
class SplashUserInfoCallback extends HttpCallback2 {

    final int adId;
    final SplashActivity activity;

    SplashUserInfoCallback(SplashActivity activity, int adId) {
        this.activity = activity;
        this.adId = adId;
    }

    @Override
    public void onSuccess(String t) {
        String userTodaySplashAddScoreKey = activity.prefs.getString(activity.todayAddScoreKey);
        // New ids go in front, each followed by a comma. For example, ad 9 added to "3," gives
        // "9,3,", the form SplashAdClickListener splits on non-digits.
        activity.prefs.put(activity.todayAddScoreKey, adId + "," + userTodaySplashAddScoreKey);

        Intent intent = new Intent();
        // Sends the update under this action string to any receivers registered for it.
        intent.setAction("mengkatt.userInfoDataUpdateBroadCast");
        activity.sendBroadcast(intent);
    }
}
