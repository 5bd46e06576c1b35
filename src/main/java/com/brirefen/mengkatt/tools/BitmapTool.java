package com.brirefen.mengkatt.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.brirefen.mengkatt.util.BitmapLoader;

/**
 * Reads pictures from the storage card and draws views into bitmaps.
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

	public Bitmap viewToBitmap(View view) {
		return BitmapLoader.getInstance().viewToBitmap(view);
	}
}
