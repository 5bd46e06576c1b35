package com.brirefen.mengkatt.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent manager.
 * <br>
 * 持久化
 * <br>
 */
public class PrefsManager {

	private static PrefsManager instance;
	String prefName = "SharedFile";
	/**
	 * Static, so all instances share it. The constructor sets it only when given a non-null
	 * context.
	 */
	public static SharedPreferences preferences;

	protected PrefsManager(Context context) {
		if (context != null) {
			preferences = context.getSharedPreferences(prefName,
					Context.MODE_PRIVATE);
		}
	}

	/**
	 * Gets the instance.
	 * 
	 * @return instance |实例
	 */
	public static PrefsManager getInstance() {
		// Throws until init2 has run with a non-null context.
		if (preferences != null) {
			if (preferences == null) {
				instance = null;
			}
			return instance;
		} else {
			throw new IllegalStateException("请在获取实例前先调用 init(Context) 方法");
		}
	}

	/**
	 * Inits the instance.
	 * 
	 * @param context
	 *            the context
	 */
	public static void init2(Context context) {
		// Each call replaces the instance. With a null context, earlier preferences stay in place.
		instance = new PrefsManager(context);
	}

	/**
	 * Put int.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void putInt2(String key, int value) {
		// apply() writes asynchronously, whereas remove uses commit(), which writes synchronously.
		preferences.edit().putInt(key, value).apply();
	}

	/**
	 * Put boolean.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void putBoolean2(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
	/**
	 * Put String.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void putString2(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	/**
	 * Put long.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void putLong2(String key, Long value) {
		// The Long is unboxed, so a null value throws NullPointerException.
		preferences.edit().putLong(key, value).apply();
	}

	// The callers' names for the writers above.
	public void put(String key, String value) {
		putString2(key, value);
	}

	public void put(String key, boolean value) {
		putBoolean2(key, value);
	}

	public void put(String key, int value) {
		putInt2(key, value);
	}

	public void put(String key, long value) {
		putLong2(key, value);
	}

	public void putString(String key, String value) {
		putString2(key, value);
	}

	public void putBoolean(String key, boolean value) {
		putBoolean2(key, value);
	}

	public void putInt(String key, int value) {
		putInt2(key, value);
	}

	public void saveValue(String key, int value) {
		putInt2(key, value);
	}

	/**
	 * Gets the int.
	 * 
	 * @param key
	 *            the key
	 * @return the int
	 */
	public int getInt(String key) {
		// Missing keys read as -1 for int and long, "" for String and false for boolean. Use
		// contains to tell a stored -1 apart from a missing key.
		return preferences.getInt(key, -1);
	}

	/**
	 * Gets the String.
	 * 
	 * @param key
	 *            the key
	 * @return the string
	 */
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	/**
	 * Gets the boolean.
	 * 
	 * @param key
	 *            the key
	 * @return the boolean
	 */
	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	/**
	 * Gets the long.
	 * 
	 * @param key
	 *            the key
	 * @return the long
	 */
	public long getLong(String key) {
		return preferences.getLong(key, -1L);
	}

	/**
	 * 删除key对应的值
	 * 
	 * @param key
	 *            the key
	 */
	public void remove(String key) {
		if (preferences.contains(key)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.remove(key);
			editor.commit();
		}

	}

	public boolean contains(String key) {
		return preferences.contains(key);
	}

}
