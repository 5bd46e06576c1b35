/*
 * After an action completes, and only when canScroll was set, smoothly scrolls the chartlet list
 * to the row before the last visible one.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.callback2.ActionCallback;

class ScrollLoadCallback implements ActionCallback {
    final boolean canScroll;
    final MaterialDownloadTabChartletFragmentToAll fragment;

    ScrollLoadCallback(MaterialDownloadTabChartletFragmentToAll materialDownloadTabChartletFragmentToAll, boolean z) {
        this.fragment = materialDownloadTabChartletFragmentToAll;
        this.canScroll = z;
    }

    @Override
    public void onDone() {
        if (this.canScroll) {
            int position = this.fragment.contentListView.getLastVisiblePosition();
            // The top offset is two thirds of the first child's height, e.g. 150 px for a 225 px
            // row; the list must have at least one child.
            this.fragment.contentListView.smoothScrollToPositionFromTop(position - 1, (this.fragment.contentListView.getChildAt(0).getHeight() * 2) / 3);
        }
    }
}
