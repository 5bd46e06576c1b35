/*
 * Completion hook for the asynchronous asset background load that ChartletPreviewer.loadBitmap
 * starts. It holds the preview view, the dialog info and the previewer, so once xUtils delivers
 * the bitmap, applyStyle can set the background and trigger the capture. A failed load only logs
 * the URI, so that dialog is neither captured nor added.
 */
package com.brirefen.mengkatt.chartlet.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.chartlet.CustomTextView;
import com.brirefen.mengkatt.chartlet.a.DialogChartletInfo;

class PreviewLoadCallback extends BitmapLoadCallBack<View> {
	final CustomTextView textView;
	final DialogChartletInfo info;
	final ChartletPreviewer previewer;
	PreviewLoadCallback(ChartletPreviewer previewer,CustomTextView textView,
			DialogChartletInfo info) {
		this.previewer = previewer;
		this.textView = textView;
		this.info = info;
	}
	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		// applyStyle goes on to capture the view and add or update the dialog in the manager.
		if(textView != null){
			previewer.applyStyle(textView, bitmap, info);
		}
	}
	@Override
	public void onLoadFailed(View container, String uri,
			Drawable drawable) {
		LogUtils.e(uri);
	}
	
}
