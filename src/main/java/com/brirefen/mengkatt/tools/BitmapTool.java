package com.brirefen.mengkatt.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brirefen.mengkatt.util.BitmapLoader;

/**
 * Reads pictures from the storage card.
 */
public class BitmapTool {

	private static BitmapTool instance;

	public static BitmapTool getInstance() {
		if (instance == null) {
			instance = new BitmapTool();
		}
		return instance;
	}

	/** The file's bytes, null when missing. */
	public byte[] loadSdByte(String path) {
		return BitmapLoader.getInstance().loadBytes(path);
	}

	public Bitmap getLocalBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
