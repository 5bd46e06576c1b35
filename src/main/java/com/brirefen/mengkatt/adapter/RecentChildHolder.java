/*
 * Caches the four image slots of one recent-chartlet row for RecentChartletAdapter.getChildView.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;

class RecentChildHolder {
    final RecentChartletAdapter owner;
    ImageView[] images;

    RecentChildHolder(RecentChartletAdapter adapter) {
        owner = adapter;
        images = new ImageView[4];
    }
}
