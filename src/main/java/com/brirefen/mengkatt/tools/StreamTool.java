package com.brirefen.mengkatt.tools;

import android.graphics.Bitmap;

import com.brirefen.mengkatt.util.BitmapUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Conversions between files, streams, bytes and bitmaps (the work is BitmapUtils2's).
 */
public class StreamTool {

	private static StreamTool instance;

	public static StreamTool getInstance() {
		if (instance == null) {
			instance = new StreamTool();
		}
		return instance;
	}

	/** The file's bytes, null when it can't be read. */
	public byte[] File2byte(File file) {
		return BitmapUtils2.getInstance().readBytes(file);
	}

	public byte[] inputStreamToByte(InputStream is) {
		return BitmapUtils2.getInstance().readBytes(is);
	}

	/** PNG bytes when png, else JPEG. */
	public byte[] bitmapToBytes(Bitmap bitmap, boolean png) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, bos);
		return bos.toByteArray();
	}

	public Bitmap bytesToBitmap(byte[] data) {
		return BitmapUtils2.getInstance().decodeBitmap(data);
	}
}
