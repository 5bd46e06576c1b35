/*
 * Keeps the two sticker management tabs in step with the ViewPager. On each page selection, one
 * tab gets the selected drawable and red text, and the other gets a transparent background and
 * brown text. Only onPageSelected does any work; both scroll callbacks are empty.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.support.v4.view.ViewPager;

import com.brirefen.mengkatt.R;

class ManageChartletPageChangeListener implements ViewPager.OnPageChangeListener {

    final ManageChartletTabFragment fragment;

    ManageChartletPageChangeListener(ManageChartletTabFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //选中第一页
        if (position == 0) {
            fragment.convertedTab
                    .setBackgroundResource(R.drawable.chartlet_manage_selected);
            // getResources requires the fragment to be attached to an activity whenever a page is
            // selected.
            fragment.convertedTab.setTextColor(fragment.getResources().getColor(
                    R.color.red_ff849e));
            fragment.downloadedTab.setBackgroundResource(R.color.transparent);
            fragment.downloadedTab.setTextColor(fragment.getResources().getColor(
                    R.color.brown_7d645f));
        } else {
            //选中第二页
            fragment.downloadedTab
                    .setBackgroundResource(R.drawable.chartlet_manage_selected);
            fragment.downloadedTab.setTextColor(fragment.getResources().getColor(
                    R.color.red_ff849e));
            fragment.convertedTab.setBackgroundResource(R.color.transparent);
            fragment.convertedTab.setTextColor(fragment.getResources().getColor(
                    R.color.brown_7d645f));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
