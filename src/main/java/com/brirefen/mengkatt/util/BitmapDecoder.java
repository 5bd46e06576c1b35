package com.brirefen.mengkatt.util;

import android.graphics.Bitmap;

/**
 * Decodes picture bytes; null for null, empty or undecodable data.
 */
public class BitmapDecoder {

	private static BitmapDecoder instance;

	public static BitmapDecoder getInstance() {
		if (instance == null) {
			instance = new BitmapDecoder();
		}
		return instance;
	}

	public Bitmap decode(byte[] data) {
		return BitmapUtils2.getInstance().decodeBitmap(data);
	}
}
