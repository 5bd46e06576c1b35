package com.brirefen.mengkatt.util;

import android.graphics.Bitmap;

/**
 * Memory cache of decoded material bitmaps, keyed by path or url. It keeps its bitmaps in the
 * one LRU cache of tools.BitmapCache, so both names share the same entries.
 */
public class BitmapCache {

	private static BitmapCache instance;
	private final com.brirefen.mengkatt.tools.BitmapCache cache = com.brirefen.mengkatt.tools.BitmapCache.getInstance();

	public synchronized static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/** Null when the key is not cached. */
	public Bitmap get(String key) {
		return cache.getImage(key);
	}

	public Bitmap getBitmap(String key) {
		return get(key);
	}

	/** An entry already cached under the key is kept, and a null bitmap is ignored. */
	public void put(String key, Bitmap bitmap) {
		if (key != null) {
			cache.putImage(key, bitmap);
		}
	}

	public void putBitmap(String key, Bitmap bitmap) {
		put(key, bitmap);
	}

	public void remove(String key) {
		if (key != null) {
			cache.removeBitmap(key);
		}
	}

	public void removeBitmap(String key) {
		remove(key);
	}
}
