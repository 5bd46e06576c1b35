package com.brirefen.mengkatt.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirefen.mengkatt.global.Constant;

/**
 * The Class ChartletImageLoadListener.
 */
class ChartletImageLoadListener extends SimpleImageLoadingListener {

	/** The image view. */
	final ImageView imageView;

	/** The activity. */
	final ChartletDetailActivity activity;

	/**
	 * Instantiates a new chartlet image load listener.
	 * 
	 * @param chartletDetailActivity
	 *            the chartlet detail activity
	 * @param imageView
	 *            the image view
	 */
	ChartletImageLoadListener(ChartletDetailActivity chartletDetailActivity, ImageView imageView) {
		this.activity = chartletDetailActivity;
		this.imageView = imageView;
	}

	/*
	 * (non-Javadoc)
	 * @see com.nostra13.universalimageloader.core.listener.
	 * SimpleImageLoadingListener
	 * #onLoadingComplete(java.lang.String, android.view.View, android.graphics.Bitmap)
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null image leaves the view unchanged.
		if (loadedImage != null) {
			// 获取贴图的宽高
			int width = loadedImage.getWidth();
			int height = loadedImage.getHeight();
			// 实例化矩阵
			Matrix matrix = new Matrix();
			// 等比缩放贴图
			float scaleX = ((float) Constant.DisplayInfo.widthPixels) / width;
			matrix.postScale(scaleX, scaleX);
			// 生成缩放后的贴图
			Bitmap resizeBitmap = Bitmap.createBitmap(loadedImage, 0, 0, width, height, matrix, true);
			imageView.setImageBitmap(resizeBitmap);
		}
	}
}
