/*
 * Receives results from the jigsaw preview loader and applies them to the ImageView inside parent
 * whose tag equals the image URL.
 */
package com.brirefen.mengkatt.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.callback2.DataTagListener;
import com.brirefen.mengkatt.global.Constant;

class JigsawImageCallback implements DataTagListener{
	final JigsawAdapter adapter;
	final ViewGroup parent;

	JigsawImageCallback(JigsawAdapter adapter, ViewGroup parent) {
		this.adapter = adapter;
		this.parent = parent;
	}

	@Override
	public void onBitmapTagged(Bitmap b, DataTagInfo dtagInfo) {
		// A null result means no row shows this URL any more, so the bitmap is dropped.
		ImageView imageView = (ImageView) parent.findViewWithTag(dtagInfo.getImageUrl());
		if (imageView != null)
			imageView.setImageBitmap(b);
	}

	@Override
	public void onTagSelected(DataTagInfo dtagInfo, int progress) {

		// Only FILE_NO_KNOW_ERROR hides the preview, and other progress values are ignored.
		if (progress == Constant.BitmapDownloadCode.FILE_NO_KNOW_ERROR) {
			ImageView imageView = (ImageView) parent.findViewWithTag(dtagInfo.getImageUrl());
			if (imageView != null)
				imageView.setVisibility(View.GONE);
		}
	}
}
