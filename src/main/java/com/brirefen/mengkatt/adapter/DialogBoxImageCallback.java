/*
 * Receives the results of the asynchronous bubble image loads started by DialogBoxAdapter.getView
 * and applies them to whichever view in the list container carries the loaded URL as its tag.
 */
package com.brirefen.mengkatt.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.callback2.DataTagListener;
import com.brirefen.mengkatt.global.Constant.BitmapDownloadCode;

/**
 * 图片加载完毕后回调的方法
 */
class DialogBoxImageCallback implements DataTagListener {
    final DialogBoxAdapter adapter;
    final ViewGroup container;

    DialogBoxImageCallback(DialogBoxAdapter adapter, ViewGroup container) {
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public void onBitmapTagged(Bitmap bitmap, DataTagInfo dataTag) {
        // A lookup by tag means a result that arrives after its row was rebound to another URL
        // finds no view and is dropped.
        ImageView childView = (ImageView) container.findViewWithTag(dataTag.getImageUrl());
        if (childView != null) {
            childView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onTagSelected(DataTagInfo dataTag, int code) {
        // Only FILE_NO_KNOW_ERROR hides the image, and other codes change nothing; getView makes
        // it visible again on the next bind.
        if (code == BitmapDownloadCode.FILE_NO_KNOW_ERROR) {
            ImageView childView = (ImageView) container.findViewWithTag(dataTag.getImageUrl());
            if (childView != null) {
                childView.setVisibility(View.GONE);
            }
        }
    }
}
