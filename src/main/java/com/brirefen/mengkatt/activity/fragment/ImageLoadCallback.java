/*
 * Shows a loaded image in the center fragment's photo frame background.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class ImageLoadCallback extends BitmapLoadCallBack<View> {

    final EditPageCenterFragment fragment;

    ImageLoadCallback(EditPageCenterFragment editpagecenterfragment) {
        this.fragment = editpagecenterfragment;
    }

    @Override
    public void onLoadCompleted(View view, String s, Bitmap bitmap, BitmapDisplayConfig bitmapdisplayconfig, BitmapLoadFrom bitmaploadfrom) {
        // The bitmap is handed straight to the image view, replacing whatever frame was shown
        // before.
        this.fragment.photoFrameBg.setImageBitmap(bitmap);
    }

    /**
     * A failed load does nothing, so the previous frame background stays on screen.
     */
    @Override
    public void onLoadFailed(View view, String s, Drawable drawable) {
    }
}
