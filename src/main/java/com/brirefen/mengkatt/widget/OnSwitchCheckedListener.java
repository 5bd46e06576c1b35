/*
 * Callback receiving a switch's new state, true when opened.
 */
package com.brirefen.mengkatt.widget;

public interface OnSwitchCheckedListener {
	void onCheckedChanged(boolean isOpened);
}
