/*
 * Delivers loader results for DialogBoxAdapter3 rows by finding the icon in the list container
 * through its URL tag. A decoded bitmap goes to the first matching icon. A FILE_NO_KNOW_ERROR code
 * hides the icon, and getView shows it again when the row is rebound.
 */
package com.brirefen.mengkatt.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.callback2.DataTagListener;
import com.brirefen.mengkatt.global.Constant;

class DialogImageCallback implements DataTagListener {

    final DialogBoxAdapter3 adapter;
    final ViewGroup container;

    DialogImageCallback(DialogBoxAdapter3 adapter, ViewGroup container) {
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public void onBitmapTagged(Bitmap bitmap, DataTagInfo dataTagInfo) {
        // Nothing happens if no row currently shows this URL.
        ImageView icon = (ImageView) container.findViewWithTag(dataTagInfo.getImageUrl());
        if (icon != null)
            icon.setImageBitmap(bitmap);
    }

    @Override
    public void onTagSelected(DataTagInfo dataTagInfo, int downloadCode) {
        if (downloadCode == Constant.BitmapDownloadCode.FILE_NO_KNOW_ERROR) {
            ImageView icon = (ImageView) container.findViewWithTag(dataTagInfo.getImageUrl());
            if (icon != null)
                icon.setVisibility(View.GONE);
        }
    }

}
