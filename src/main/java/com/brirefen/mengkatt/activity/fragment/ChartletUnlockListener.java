/*
 * After an unlock, hides the VIP layout if the current user's unlock flag is 1; the directory
 * argument is ignored. With the VIP layout hidden, ChartletLayoutTask reserves 105dp instead of
 * 155dp.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;

import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.unlockAndExchange.UnlockCallback;

/**
 * 解锁之后，刷新界面
 */
class ChartletUnlockListener implements UnlockCallback {

    final MaterialDownloadTabChartletFragment chartletFragment;

    ChartletUnlockListener(MaterialDownloadTabChartletFragment fragment) {
        chartletFragment = fragment;
    }

    @Override
    public void onUnlocked(String directory) {
        if (BaseApplication.baseInstance().mUser.getUnlockFlag() == 1)
            chartletFragment.vipLayout.setVisibility(View.GONE);
    }
}
