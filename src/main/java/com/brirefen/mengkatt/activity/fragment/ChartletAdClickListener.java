/*
 * Handles taps on the chartlet fragment's rotating ad banner. The selected ad opens its redirect
 * link, or else switches to its chartlet group tab, or else opens the app detail screen. Only when
 * one of these happens does it go on to record the click. Whether the click is recorded depends on
 * the ad-time preference and on a per-user list of ad ids that ChartletHistoryCallback fills.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.content.Intent;
import android.text.TextUtils;

import java.util.Arrays;

import com.brirefen.mengkatt.activity.AppDetailActivity;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.callback2.IndexListener;
import com.brirefen.mengkatt.util.DeviceUtils;
import com.brirefen.mengkatt.util.PhotoUtils;

/**
 * 轮换广告点击事件
 */
class ChartletAdClickListener implements IndexListener {

    final MaterialDownloadTabChartletFragment chartletFragment;

    ChartletAdClickListener(MaterialDownloadTabChartletFragment fragment) {
        chartletFragment = fragment;
    }

    @Override
    public void onSelect(int index) {
        // A missing list or an index past its end is ignored, so a banner holding a stale list
        // cannot throw here.
        if (chartletFragment.circulationAds == null || chartletFragment.circulationAds.isEmpty() ||
                index >= chartletFragment.circulationAds.size())
            return;
        String redirectUrl = chartletFragment.circulationAds.get(index).getRedirectUrl();
        String appId = chartletFragment.circulationAds.get(index).getAppId();
        String chartletGroupId = chartletFragment.circulationAds.get(index).getChartletGroupId();
        // The order of the branches sets priority: a link wins over a group id, and a group id
        // wins over an app id.
        boolean handled = false;//是否已跳转
        if (!TextUtils.isEmpty(redirectUrl)) {//跳转外链
            DeviceUtils.openUrl(chartletFragment.getActivity(), redirectUrl);
            handled = true;
        } else if (!TextUtils.isEmpty(chartletGroupId)) {//跳标签
            chartletFragment.notifyTabChanged(chartletGroupId);
            handled = true;
        } else if (!TextUtils.isEmpty(appId)) {//跳转应用
            Intent intent = new Intent(chartletFragment.getActivity(), AppDetailActivity.class);
            // appId must be a decimal integer; parseInt throws on anything else.
            intent.putExtra("appId", Integer.parseInt(appId));
            chartletFragment.startActivity(intent);
            handled = true;
        }
        if (handled) {
            String today = PhotoUtils.formatDate(0);
            int advertisementId = chartletFragment.circulationAds.get(index).getAdvertisementId();
            String userid = BaseApplication.baseInstance().mUser.getUserId() + "";
            // Compares the user id with the key's tail from its last underscore, and rebuilds the
            // key for the current user when they differ.
            if (!userid.equals(chartletFragment.userTodayCirculationAddScoreKey.substring(chartletFragment.userTodayCirculationAddScoreKey.lastIndexOf("_")))) {//切换了账号
                chartletFragment.userTodayCirculationAddScoreKey = "userTodayCirculationAddScore_" + userid;
            }
            String lastCirculationAdTimeStr = chartletFragment.prefs.getString(chartletFragment.lastCirculationAdTimeKey);
            // When the stored ad-load value differs from today's formatted date, the per-user id
            // list is cleared and the click is recorded.
            if (!lastCirculationAdTimeStr.equals(today)) {//重置key文件
                chartletFragment.prefs.putString(chartletFragment.userTodayCirculationAddScoreKey, "");
                chartletFragment.recordAdClick(advertisementId);
            } else if (!Arrays.asList(chartletFragment.prefs.getString(chartletFragment.userTodayCirculationAddScoreKey).split("\\D+")).contains(advertisementId + "")) {//没有加积分的情况
                chartletFragment.recordAdClick(advertisementId);
            }
        }
    }
}
