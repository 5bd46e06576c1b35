/*
 * Listener pairing two no-argument callbacks, onOpen and onClose.
 */
package com.brirefen.mengkatt.callback2;

public interface ShowHideListener {
	void onOpen();

	void onClose();
}
