/*
 * Caches the four image slots of one chartlet row, bound by ChartletListAdapter.getChildView.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;

class ChartletChildHolder {
    final ChartletListAdapter owner;
    ImageView[] images;
    ChartletChildHolder(ChartletListAdapter adapter) {
        owner=adapter;
        images = new ImageView[4];
    }
}
