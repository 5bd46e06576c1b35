/*
 * Opens the detail screen for a tapped row by reading the row's adapter item as an int app id and
 * passing it to AppDetailActivity under the "appId" extra.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AppItemClickListener implements AdapterView.OnItemClickListener {

    final BoutiqueAppActivity activity;

    AppItemClickListener(BoutiqueAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is unboxed as an int, so a null item throws NullPointerException and a
        // non-Integer item throws ClassCastException.
        final int appId = (int) activity.listAdapter.getItem(position);
        final Intent intent = new Intent(activity, AppDetailActivity.class);
        intent.putExtra("appId", appId);
        activity.startActivity(intent);
    }
}
