/*
 * Receives the image loader's result for the edit picture. On success, it scales the bitmap to the
 * center layout's size, hides the loading bar and has the center fragment show it. On failure, or
 * if scaling runs out of memory, it shows a toast and finishes the activity.
 */
package com.brirefen.mengkatt.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.util.BitmapLoader;

class PictureLoadingListener extends SimpleImageLoadingListener {
    final EditActivity activity;

    PictureLoadingListener(EditActivity act) {
        activity = act;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            // If the center fragment is gone, the loaded image is ignored.
            if (activity.centerFragment != null) {
                int height = activity.centerLayout.getHeight();
                int width = activity.centerLayout.getWidth();
                activity.resultBitmap = BitmapLoader.getInstance().scaleBitmap(loadedImage, width, height, true);
                activity.loadingBar.setVisibility(View.GONE);
                activity.centerFragment.initImage();
            }
        } catch (OutOfMemoryError e) {
            // Recycling the source bitmap frees its memory before the activity closes.
            loadedImage.recycle();
            activity.showShortToast(activity.getString(R.string.load_picture_fail));
            activity.finish();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.showShortToast(activity.getString(R.string.load_picture_fail));
        activity.finish();
    }
}
