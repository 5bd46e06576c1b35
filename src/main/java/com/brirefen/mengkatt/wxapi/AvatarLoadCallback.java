package com.brirefen.mengkatt.wxapi;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/* package */class AvatarLoadCallback extends BitmapLoadCallBack<View> {
    final WXEntryActivity activity;

    AvatarLoadCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCompleted(View container, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
        // Kept on the activity as well as in the view, so other activity code can reach the loaded
        // bitmap.
        activity.shareBitmap = bitmap;
        activity.pictureView.setImageBitmap(activity.shareBitmap);
    }

    @Override
    public void onLoadFailed(View container, String uri, Drawable drawable) {

    }
}
