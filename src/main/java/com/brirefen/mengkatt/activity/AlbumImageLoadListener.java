/*
 * Loading listener for one chosen thumbnail. Once the image loader delivers the bitmap, it shows
 * the image with rounded corners inside a white border and records the path on the activity as
 * loaded.
 */
package com.brirefen.mengkatt.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.RoundedBitmapDrawable;

/**
 * 主要功能:图片加载完成后显示圆角图片并记录路径
 */
class AlbumImageLoadListener extends SimpleImageLoadingListener {

    final AlbumActivity activity;
    final ImageView view;
    final String imagePath;

    AlbumImageLoadListener(AlbumActivity activity, ImageView view, String imagePath) {
        this.activity = activity;
        this.view = view;
        this.imagePath = imagePath;
    }

    @Override
    public void onLoadingComplete(String imageUri, View ivLoad, Bitmap bitmap) {
        // The corner radius is 5 dp converted to pixels, and the last argument is passed as 0.
        view.setImageDrawable(new RoundedBitmapDrawable(bitmap, DisplayUtils.dpToPx(5.0F), 0));
        view.setBackgroundDrawable(activity.createBorderDrawable("#ffffff"));
        // Only successful loads reach this method, so a path joins pendingPaths only after its
        // image has loaded. The null check skips recording when the activity has no list.
        if (activity.pendingPaths != null) {
            activity.pendingPaths.add(imagePath);
        }
    }
}
