/*
 * Single no-argument callback interface whose only method is onTick.
 */
package com.brirefen.mengkatt.callback2;

public interface SimpleListener {
	void onTick();
}
