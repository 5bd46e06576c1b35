/*
 * Turns seek bar progress into the alpha of the preview text color and passes the same alpha to
 * the text chartlet.
 */
package com.brirefen.mengkatt.activity;

import android.widget.SeekBar;

class TextAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EditActivity activity;

    TextAlphaSeekBarListener(EditActivity editAct) {
        activity = editAct;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int textColor = activity.dialogFragment.previewText.getCurrentTextColor();
        // Adding 10 keeps alpha at 10 or above; e.g. progress 90 gives alpha 100 in the top byte
        // over the current RGB.
        int temp = progress + 10;
        textColor = textColor & 0x00FFFFFF;
        textColor |= (temp << 24);
        if (activity.dialogFragment.previewText != null) {
            activity.textChartlet.setTextAlpha(temp);
        }
        activity.dialogFragment.previewText.setTextColor(textColor);
    }
}
