/*
 * Runs after an action completes and, if needScroll was set, smoothly scrolls the boutique list
 * one item forward.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.callback2.ActionCallback;
import com.brirefen.mengkatt.pullAndPush.PullableListView;
import com.brirefen.mengkatt.util.DisplayUtils;

class ScrollToItemCallback implements ActionCallback {

    final boolean needScroll;
    final View headerView;
    final BoutiqueAppActivity activity;

    ScrollToItemCallback(BoutiqueAppActivity activity, boolean needScroll, View headerView) {
        this.activity = activity;
        this.needScroll = needScroll;
        this.headerView = headerView;
    }

    @Override
    public void onDone() {
        if (needScroll) {// 滚动到下一项，距顶部留出头部高度的三分之一
            // The first visible position and the scroll target both count header rows, so adding 1
            // always means the next row on screen.
            final int firstVisible = activity.listView.getFirstVisiblePosition();
            // If there is no header view, DisplayUtils.dpToPx(80) is used instead. A 300 px header
            // gives an offset of 300 / 3 = 100 px, and a 301 px header also gives 100 px after
            // integer division.
            final int height = headerView != null ? headerView.getHeight() : DisplayUtils.dpToPx(80);
            PullableListView listView = activity.listView;
            listView.smoothScrollToPositionFromTop(firstVisible + 1, height / 3);
        }
    }
}
