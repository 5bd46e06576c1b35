/*
 * Item click handler that moves the banner to the tapped position and makes it visible again 250
 * ms later through AppDetailPostRunnable.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 主要功能:列表项的点击事件，选中后延迟显示
 */
class AppDetailItemClickListener implements AdapterView.OnItemClickListener {

    final AppDetailActivity activity;

    AppDetailItemClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.bannerView.setCurrentPage(position);
        // The delay is 250 ms. The runnable reaches the activity through this listener's field.
        view.postDelayed(new AppDetailPostRunnable(this), 250);
    }
}
