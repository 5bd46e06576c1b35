/*
 * Caches a recent-chartlet group header's title view for rebinding.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.TextView;

class RecentGroupHolder {
    final RecentChartletAdapter owner;
    TextView title;

    RecentGroupHolder(RecentChartletAdapter adapter) {
        owner=adapter;
    }
}
