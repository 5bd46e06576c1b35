/*
 * Receives the chartlet loader's results for photo-frame rows and applies them to the row in the
 * container that currently carries the image URL as its tag. A loaded bitmap is set on that view,
 * and the error code FILE_NO_KNOW_ERROR hides it. If no row carries the URL any more, both
 * callbacks do nothing.
 */
package com.brirefen.mengkatt.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.callback2.DataTagListener;
import com.brirefen.mengkatt.global.Constant;

class PhotoFrameImageListener implements DataTagListener{

	final PhotoFrameAdapter3 adapter;
	final ViewGroup container;
	PhotoFrameImageListener(PhotoFrameAdapter3 adapter, ViewGroup container)
	{
		this.adapter = adapter;
		this.container = container;
	}
	@Override
	public void onBitmapTagged(Bitmap bitmap, DataTagInfo tag) {
		// findViewWithTag compares tags with equals, so if two rows share a URL, only the first
		// one found is updated.
		ImageView imageView = (ImageView)container.findViewWithTag(tag.getImageUrl());
		if(null != imageView)
		{
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onTagSelected(DataTagInfo tag, int code) {
		// Other error codes leave the view unchanged.
		if(code == Constant.BitmapDownloadCode.FILE_NO_KNOW_ERROR)
		{
			ImageView imageView = (ImageView)container.findViewWithTag(tag.getImageUrl());
			if(null != imageView)
				imageView.setVisibility(View.GONE);
		}
	}

}
