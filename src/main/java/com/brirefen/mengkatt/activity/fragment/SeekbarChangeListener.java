/*
 * Passes each seek bar progress value straight to the graffiti centre fragment as the stroke
 * setting, with no scaling or range check.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.widget.SeekbarListener;
import com.brirefen.mengkatt.widget.SeekbarView;

class SeekbarChangeListener implements SeekbarListener {
    final EditPageBottomGraffitiFragment fragment;

    SeekbarChangeListener(EditPageBottomGraffitiFragment editPageBottomGraffitiFragment) {
        this.fragment = editPageBottomGraffitiFragment;
    }

    @Override
    public void onProgressChanged(SeekbarView seekbar, int progress) {
        this.fragment.editActivity.graffitiCenterFragment.setStrokeProgress(progress);
    }
}
