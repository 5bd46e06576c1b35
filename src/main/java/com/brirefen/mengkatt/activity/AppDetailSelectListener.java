/*
 * Index callback that hides the banner when an item is selected. AppDetailPostRunnable shows it
 * again after a list tap.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.callback2.IndexListener;

/**
 * 主要功能:切换选中项时的回调
 */
class AppDetailSelectListener implements IndexListener {

    final AppDetailActivity activity;

    AppDetailSelectListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        activity.setBannerVisible(false);
    }
}
