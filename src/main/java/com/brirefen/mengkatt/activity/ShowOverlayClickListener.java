/*
 * Callback that calls EditActivity.showConfirmDialog(true, false), the variant with the first flag
 * set.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.widget.SecondClickCallback;

class ShowOverlayClickListener implements SecondClickCallback {
    final EditActivity activity;

    ShowOverlayClickListener(EditActivity act) {
        activity = act;
    }

    @Override
    public void onClick() {
        activity.showConfirmDialog(true, false);
    }
}
