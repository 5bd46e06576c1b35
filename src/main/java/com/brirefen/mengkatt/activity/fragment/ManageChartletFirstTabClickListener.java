/*
 * Switches the sticker management ViewPager held by the fragment to page index 0 when the first
 * tab button is tapped.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;

/**
 * 管理贴纸第一个按钮的点击事件
 */
class ManageChartletFirstTabClickListener implements View.OnClickListener{

    final ManageChartletTabFragment fragment;

    ManageChartletFirstTabClickListener(ManageChartletTabFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.viewPager.setCurrentItem(0);
    }
}
