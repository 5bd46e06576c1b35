/*
 * Listener pairing two no-argument callbacks, onShow and onHide.
 */
package com.brirefen.mengkatt.callback2;

public interface StartStopListener {

	void onShow();

	void onHide();

}
