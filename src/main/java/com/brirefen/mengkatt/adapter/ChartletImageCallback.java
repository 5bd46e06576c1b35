/*
 * Receives the results of the asynchronous thumbnail loads started by ChartletAdapter.getView and
 * applies them to whichever view in the list container currently carries the loaded path as its
 * tag.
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
class ChartletImageCallback implements DataTagListener {
    final ChartletAdapter adapter;
    final ViewGroup container;

    ChartletImageCallback(ChartletAdapter adapter, ViewGroup container) {
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public void onBitmapTagged(Bitmap bitmap, DataTagInfo dataTag) {
        // Looking the view up by tag instead of holding it means a result that arrives after its
        // row was rebound to another path finds nothing and is dropped.
        ImageView childView = (ImageView) container.findViewWithTag(dataTag.getImageUrl());
        if (childView != null) {
            childView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onTagSelected(DataTagInfo dataTag, int code) {
        // Only FILE_NO_KNOW_ERROR hides the thumbnail, and other codes leave it as is; getView
        // makes it visible again on the next bind.
        if (code == BitmapDownloadCode.FILE_NO_KNOW_ERROR) {
            ImageView childView = (ImageView) container.findViewWithTag(dataTag.getImageUrl());
            if (childView != null) {
                childView.setVisibility(View.GONE);
            }
        }
    }

}
