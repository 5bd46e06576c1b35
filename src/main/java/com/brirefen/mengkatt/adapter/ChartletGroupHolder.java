/*
 * Caches a group header's title and arrow views so ChartletListAdapter.getGroupView skips repeated
 * lookups.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChartletGroupHolder {
    final ChartletListAdapter owner;
    TextView title;
    ImageView arrow;

    ChartletGroupHolder(ChartletListAdapter adapter) {
        owner=adapter;
    }
}
