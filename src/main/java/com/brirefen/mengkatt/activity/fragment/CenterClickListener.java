/*
 * Clearing the chartlet selection when the center area is tapped, by passing no item and index -1
 * to the chartlet manager.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;

class CenterClickListener implements View.OnClickListener {

    final EditPageCenterFragment fragment;

    CenterClickListener(EditPageCenterFragment editpagecenterfragment) {
        this.fragment = editpagecenterfragment;
    }

    @Override
    public void onClick(View view) {
        // The call is made only when the manager exists and holds at least one view, so a tap on
        // an empty canvas does nothing.
        if (this.fragment.chartletHolder != null && this.fragment.chartletHolder.views.size() > 0) {
            this.fragment.chartletHolder.selectItem(null, -1);
        }
    }
}
