/*
 * Handles a tap on a graffiti item in the bottom strip. It scrolls the strip toward the item and
 * marks it selected. It toggles the stroke width when the current scrawl type is "00", then passes
 * the choice to EditActivity.bindGraffitiItem.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengkatt.activity.fragment.EditPageBottomGraffitiFragment;

class BottomGraffitiItemClickListener implements AdapterView.OnItemClickListener {
    final EditActivity activity;
    final EditPageBottomGraffitiFragment fragment;

    BottomGraffitiItemClickListener(EditActivity act, EditPageBottomGraffitiFragment frag) {
        activity = act;
        fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Scrolls so the tapped item sits about two item widths in from the left; e.g. left 300
        // and width 100 scroll to x 100.
        activity.graffitiScrollView.smoothScrollTo(v.getLeft() - v.getWidth() * 2, 0);
        activity.graffitiAdapter.select(position);
        activity.graffitiAdapter.notifyDataSetChanged();

        /*
		* Brush
	     */
        if ("00".equals(activity.graffitiCenterFragment.tracksView.getScrawlVO().getScrawlType())) {
            fragment.toggleStrokeWidth();
        }

        /*
         * Binding graffiti item.
         */
        activity.bindGraffitiItem(fragment, activity.graffitiAdapter, position);
    }
}
