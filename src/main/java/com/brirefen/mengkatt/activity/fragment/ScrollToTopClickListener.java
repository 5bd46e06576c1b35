/*
 * Schedules a jump to the top of the chartlet list through ScrollToTopRunnable, 100 ms after the
 * scroll-to-top image is clicked.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final MaterialDownloadTabChartletFragmentToAll fragment;

    ScrollToTopClickListener(MaterialDownloadTabChartletFragmentToAll tab) {
        this.fragment = tab;
    }

    @Override
    public void onClick(View view) {
        this.fragment.handler.postDelayed(new ScrollToTopRunnable(this), 100L);
    }
}
