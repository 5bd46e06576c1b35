package com.brirefen.mengkatt.activity.fragment;

import android.view.View;

/**
 * 管理贴纸第二个按钮的点击事件
 */
class ManageChartletSecondTabClickListener implements View.OnClickListener{

    final ManageChartletTabFragment fragment;

    ManageChartletSecondTabClickListener(ManageChartletTabFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // Index 1; any page other than 0 highlights downloadedTab.
        fragment.viewPager.setCurrentItem(1);
    }
}
