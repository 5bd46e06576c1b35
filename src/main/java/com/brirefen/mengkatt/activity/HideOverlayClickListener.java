/*
 * Callback that calls EditActivity.showConfirmDialog(false, false); ShowOverlayClickListener
 * passes true as the first flag instead.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.widget.FirstClickCallback;

class HideOverlayClickListener implements FirstClickCallback {
    final EditActivity activity;

    HideOverlayClickListener(EditActivity act) {
        activity = act;
    }

    @Override
    public void onClick() {
        activity.showConfirmDialog(false, false);
    }
}
