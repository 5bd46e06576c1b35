package com.brirefen.mengkatt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Rounds the corners of list icons.
 */
public class BitmapRounder {

	/** A copy with corners of the given radius; null for null. */
	public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
		return BitmapLoader.toRoundedBitmap(0, bitmap, radius);
	}

	public static Bitmap roundCorners(Bitmap bitmap, int radius) {
		return toRoundCorner(bitmap, radius);
	}

	public static Bitmap readBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
