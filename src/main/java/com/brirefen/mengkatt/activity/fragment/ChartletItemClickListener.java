/*
 * Opens the chartlet group for a tapped list row and treats row 0 as a header that has no group.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

class ChartletItemClickListener implements AdapterView.OnItemClickListener {
    final MaterialDownloadTabChartletFragmentToAll fragment;

    ChartletItemClickListener(MaterialDownloadTabChartletFragmentToAll materialDownloadTabChartletFragmentToAll) {
        this.fragment = materialDownloadTabChartletFragmentToAll;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row positions are shifted down by one, so tapping row 3 opens group index 2.
        if (position != 0) {
            this.fragment.openGroupAt(position - 1, null);
        }
    }
}
