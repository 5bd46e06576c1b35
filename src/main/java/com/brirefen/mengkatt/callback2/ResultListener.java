package com.brirefen.mengkatt.callback2;

/**
 * Callback with boolean and string both
 */
public interface ResultListener {

	/**
	 * Delivers a success flag together with a string.
	 */
	void onFinished(boolean b, String result);

}
