/*
 * On success of its request, prepends the ad id and a comma to the user's daily id list, so "7,"
 * becomes "12,7," for ad 12; ChartletAdClickListener checks that list before recording a click. It
 * then broadcasts the user-info update action.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.content.Intent;

import com.brirefen.mengkatt.callback.HttpCallback2;

class ChartletHistoryCallback extends HttpCallback2 {

    final MaterialDownloadTabChartletFragment chartletFragment;
    final int advertisementId;

    ChartletHistoryCallback(MaterialDownloadTabChartletFragment fragment, int advertisementId) {
        super();
        chartletFragment = fragment;
        this.advertisementId = advertisementId;
    }

    @Override
    public void onSuccess(String result) {
        String userTodayCirculationAddScoreStr =
                chartletFragment.prefs.getString(chartletFragment.userTodayCirculationAddScoreKey);
        chartletFragment.prefs.putString(chartletFragment.userTodayCirculationAddScoreKey,
                advertisementId + "," + userTodayCirculationAddScoreStr);
        Intent intent = new Intent();
        intent.setAction("mengkatt.userInfoDataUpdateBroadCast");
        chartletFragment.getActivity().sendBroadcast(intent);
    }
}
