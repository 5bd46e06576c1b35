/*
 * Tracks scrolling of the chartlet list. When scrolling stops (state 0, idle), the activity tab is
 * shown again. The scroll-to-top image is shown only while the first visible row is past index 1.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final MaterialDownloadTabChartletFragmentToAll fragment;

    ListScrollListener(MaterialDownloadTabChartletFragmentToAll materialDownloadTabChartletFragmentToAll) {
        this.fragment = materialDownloadTabChartletFragmentToAll;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 0) {
            this.fragment.showActivityTab();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 8 is View.GONE and 0 is View.VISIBLE; checking the current visibility first avoids
        // calling setVisibility on every scroll frame.
        if (firstVisibleItem > 1 && this.fragment.scrollTopImage.getVisibility() == 8) {
            this.fragment.scrollTopImage.setVisibility(0);
        } else if (firstVisibleItem <= 1 && this.fragment.scrollTopImage.getVisibility() == 0) {
            this.fragment.scrollTopImage.setVisibility(8);
        }
    }
}
