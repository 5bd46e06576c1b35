/*
 * Listener with three no-argument callbacks: onStart, onPause and onFinish.
 */
package com.brirefen.mengkatt.callback2;

public interface PlaybackListener {
	void onStart();

	void onPause();

	void onFinish();

}
