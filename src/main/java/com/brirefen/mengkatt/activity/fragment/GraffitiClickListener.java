/*
 * Sends clicks in the graffiti toolbar to the fragment. The select-scrawl button first opens its
 * panel, and then every click, including that one, goes to onToolClick.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;

import com.brirefen.mengkatt.R;

class GraffitiClickListener implements View.OnClickListener {
    final EditPageBottomGraffitiFragment fragment;

    GraffitiClickListener(EditPageBottomGraffitiFragment editPageBottomGraffitiFragment) {
        this.fragment = editPageBottomGraffitiFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_select_scrawl) {
            this.fragment.showPanel(v);
        }
        this.fragment.onToolClick(v);
    }
}
