/*
 * Receives the outcome of the text editing pop-up for the dialog preview. It updates or re-sizes
 * the preview text and then refreshes the dialog box in the activity.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Handler;
import android.text.TextUtils;

import com.brirefen.mengkatt.callback2.StringCallback;

class TextPopCallback implements StringCallback {

    final CenterTextClickListener clickListener;

    TextPopCallback(CenterTextClickListener centertextclicklistener) {
        this.clickListener = centertextclicklistener;
    }

    @Override
    public void onResult(String s) {
        // The text is set, and its size reset to 20, only when the result differs from what is
        // shown.
        if (!this.clickListener.fragment.previewText.getText().toString().equals(s)) {
            this.clickListener.fragment.previewText.setTextSize(20F);
            this.clickListener.fragment.previewText.setText(s);
        }
    }

    @Override
    public void onCancel() {
        // Empty text gets its size reset at once.
        if (TextUtils.isEmpty(this.clickListener.fragment.previewText.getText().toString())) {
            this.clickListener.fragment.previewText.setTextSize(20F);
        } else {
            (new Handler()).postDelayed(new TextSizeResetTask(this), 100L);
        }
        // The dialog box is refreshed on every cancel, whichever branch ran.
        this.clickListener.fragment.editActivity.refreshDialogBox();
    }
}
