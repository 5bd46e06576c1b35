package com.brirefen.mengkatt.util;

import android.graphics.Bitmap;

/**
 * Fits the edited picture into the display area.
 */
public class ImageUtils {

	private static ImageUtils instance;

	public static ImageUtils getInstance() {
		if (instance == null) {
			instance = new ImageUtils();
		}
		return instance;
	}

	/** A copy as large as fits in width x height with the picture's proportions. */
	public Bitmap fitBitmap(Bitmap src, int width, int height) {
		return BitmapLoader.getInstance().scaleBitmap(src, width, height, true);
	}

	/** keepRatio: fit inside width x height; otherwise exactly width x height. */
	public Bitmap scaleBitmap(Bitmap src, int width, int height, boolean keepRatio) {
		return BitmapLoader.getInstance().scaleBitmap(src, width, height, keepRatio);
	}

	/** The scale at which a width x height picture fits in boxWidth x boxHeight. */
	public float getFitScale(int boxWidth, int boxHeight, int width, int height) {
		return Math.min((float) boxWidth / width, (float) boxHeight / height);
	}

	/** The same after a quarter turn: the picture given is already turned, so it fits as it is. */
	public float getRotatedFitScale(int boxWidth, int boxHeight, int width, int height) {
		return getFitScale(boxWidth, boxHeight, width, height);
	}

	public byte[] readFile(String path) {
		return BitmapLoader.getInstance().readFile(path);
	}
}
