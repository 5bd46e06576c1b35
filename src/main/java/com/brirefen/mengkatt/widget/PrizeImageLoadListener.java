/*
 * Receives each finished prize image download and stores the bitmap in the LuckyView slot whose
 * prize URL matches. It then redraws the initial frame, and marks the data ready once the loaded
 * count reaches cellCount.
 */
package com.brirefen.mengkatt.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PrizeImageLoadListener extends SimpleImageLoadingListener {
	
	final PrizeListCallback prizeCallback;

	PrizeImageLoadListener(PrizeListCallback callback) {
		this.prizeCallback = callback;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		for (int i = 0; i < prizeCallback.luckyView.prizeList.size(); i++) {
			// Matching is by URL, so prizes sharing one URL each receive the bitmap and each add
			// one to drawIndex.
			if (prizeCallback.luckyView.prizeList.get(i).getPrizeImageUrl().equals(imageUri)) {
				prizeCallback.luckyView.bitmaps[i] = loadedImage;
				prizeCallback.luckyView.drawIndex++;
				prizeCallback.luckyView.drawInitialFrame();
			}
			if (prizeCallback.luckyView.drawIndex == prizeCallback.luckyView.cellCount) {
				prizeCallback.luckyView.dataReady = true;
			}
		}

	}
}
