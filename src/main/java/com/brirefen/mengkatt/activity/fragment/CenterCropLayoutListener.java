/*
 * Fits the edit activity's result bitmap to the crop view once that view has a real size after
 * layout. The listener then removes itself so the scaling runs only once.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.brirefen.mengkatt.util.BitmapLoader;

class CenterCropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final EditPageCenterCropImageFragment fragment;

    CenterCropLayoutListener(EditPageCenterCropImageFragment editpagecentercropimagefragment) {
        this.fragment = editpagecentercropimagefragment;
    }

    @Override
    public void onGlobalLayout() {
        // The unscaled bitmap is read first so that the error handler still has something to
        // recycle if scaling runs out of memory.
        Bitmap sourceBitmap = this.fragment.editActivity.resultBitmap;
        try {
            if (this.fragment.cropView != null) {
                // The width and height are only non-zero after layout, which is why this work
                // waits for the global layout callback instead of running at creation.
                int h = this.fragment.cropView.getHeight();
                int w = this.fragment.cropView.getWidth();
                sourceBitmap = BitmapLoader.getInstance().scaleBitmap(sourceBitmap, w, h);
                this.fragment.cropView.setImageBitmap(sourceBitmap);

            }
        } catch (OutOfMemoryError outofmemoryerror) {
            // When memory runs out, the bitmap is recycled and the hosting activity is closed
            // rather than showing an empty crop view.
            sourceBitmap.recycle();
            this.fragment.getActivity().finish();
        }
        // This line runs on both the success path and the memory-error path, so the listener never
        // fires twice for the same view.
        if (this.fragment.cropView != null && this.fragment.cropView.getViewTreeObserver() != null) {
            this.fragment.cropView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
    //Scales the source bitmap to the crop view once it has been laid out
}
