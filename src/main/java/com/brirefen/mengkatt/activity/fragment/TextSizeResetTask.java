/*
 * Resets the preview text size to 20 after a delay and sets the same string again.
 */
package com.brirefen.mengkatt.activity.fragment;

class TextSizeResetTask implements Runnable {

    final TextPopCallback callback;

    TextSizeResetTask(TextPopCallback textpopcallback) {
        this.callback = textpopcallback;
    }

    @Override
    public void run() {
        this.callback.clickListener.fragment.previewText.setTextSize(20F);
        // The text is read and written back unchanged, so only the size differs afterwards.
        this.callback.clickListener.fragment.previewText.setText(this.callback.clickListener.fragment.previewText.getText().toString());
    }
}
