/*
 * Sizes the chartlet view pager to the screen height minus a reserved band, enables scrolling and
 * marks the fragment loaded.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.DisplayUtils;

class ChartletLayoutTask implements Runnable {

    final MaterialDownloadTabChartletFragment chartletFragment;

    ChartletLayoutTask(MaterialDownloadTabChartletFragment fragment) {
        chartletFragment = fragment;
    }

    @Override
    public void run() {
        chartletFragment.scrollEnabled = true;
        //VIP布局可见时多预留高度
        int vipLayoutHeight = chartletFragment.vipLayout.getVisibility() == View.VISIBLE ? 155 : 105;
        LinearLayout.LayoutParams ps0;
        ps0 = (LinearLayout.LayoutParams) chartletFragment.viewPager.getLayoutParams();

        ps0.height = Constant.DisplayInfo.heightPixels - DisplayUtils.dpToPx(vipLayoutHeight);
        chartletFragment.viewPager.setLayoutParams(ps0);
        // tabWidth is zeroed here, so the touch overlay gets a size of 0 by 0.
        chartletFragment.tabWidth = 0;
        RelativeLayout.LayoutParams ps1 = (RelativeLayout.LayoutParams) chartletFragment.touchOverlay.getLayoutParams();
        ps1.height = chartletFragment.tabWidth;
        ps1.width = chartletFragment.tabWidth;
        chartletFragment.touchOverlay.setLayoutParams(ps1);
        // Set last, after all sizes have been applied.
        chartletFragment.loaded = true;
    }
}
