// Stand-in for xUtils 2's com.lidroid.xutils.bitmap.BitmapDisplayConfig, written for this app:
// how BitmapUtils decodes an image (pixel format; full size or scaled to the screen).
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;

public class BitmapDisplayConfig {
    private Bitmap.Config bitmapConfig;
    private boolean showOriginal;

    /** null: the decoder's default (ARGB_8888). */
    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    public boolean isShowOriginal() {
        return showOriginal;
    }

    /** true: decode at full size instead of scaling down towards the screen size. */
    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }
}
