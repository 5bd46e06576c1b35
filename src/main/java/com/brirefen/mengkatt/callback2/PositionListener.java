/*
 * Single-method listener receiving an integer x and y coordinate pair.
 */
package com.brirefen.mengkatt.callback2;

public interface PositionListener{
	void onPositionChanged(int x, int y);
}
