/*
 * Receives photo frame preview results and applies each one to the ImageView in the grid that is
 * currently tagged with that frame's URL, the tag PhotoFrameAdapter sets on each preview.
 */
package com.brirefen.mengkatt.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.callback2.DataTagListener;
import com.brirefen.mengkatt.global.Constant;

class ImageLoadCallback implements DataTagListener {

	final PhotoFrameAdapter adapter;
	final ViewGroup parent;

	ImageLoadCallback(PhotoFrameAdapter adapter, ViewGroup parent) {
		this.adapter = adapter;
		this.parent = parent;
	}

	@Override
	public void onBitmapTagged(Bitmap bitmap, DataTagInfo dataTag) {
		// If the row has been recycled for another frame, no view matches and the bitmap is
		// dropped.
		ImageView preView = (ImageView) parent.findViewWithTag(dataTag.getImageUrl());
		if (preView != null) {
			preView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onTagSelected(DataTagInfo dataTag, int resultCode) {
		// Only the unknown file error hides the preview; getView makes it visible again on the
		// next bind.
		if (resultCode == Constant.BitmapDownloadCode.FILE_NO_KNOW_ERROR) {
			ImageView preView = (ImageView) parent.findViewWithTag(dataTag.getImageUrl());
			if (null != preView) {
				preView.setVisibility(View.GONE);
			}
		}
	}
}
