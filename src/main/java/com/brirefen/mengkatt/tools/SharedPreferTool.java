/*
 * A lazily created single instance whose methods each hand their work to PrefsManager's instance,
 * fetched again on every call.
 */
package com.brirefen.mengkatt.tools;

import com.brirefen.mengkatt.util.PrefsManager;

/**
 * The app's settings file, read and written through PrefsManager.
 */
public class SharedPreferTool {

	private static SharedPreferTool instance;

	public static SharedPreferTool getInstance() {
		// The instance holds no state, so every result depends only on PrefsManager.
		if (instance == null) {
			instance = new SharedPreferTool();
		}
		return instance;
	}

	public String getString(String key) {
		return PrefsManager.getInstance().getString(key);
	}

	/**
	 * Returns a boxed Boolean as PrefsManager gives it.
	 */
	public Boolean getBoolean(String key) {
		return PrefsManager.getInstance().getBoolean(key);
	}

	public void putBoolean(String key, boolean value) {
		PrefsManager.getInstance().putBoolean(key, value);
	}

	public long getLong(String key) {
		return PrefsManager.getInstance().getLong(key);
	}

	public void putLong(String key, long value) {
		// Longs are written through PrefsManager's general put method.
		PrefsManager.getInstance().put(key, value);
	}
}
