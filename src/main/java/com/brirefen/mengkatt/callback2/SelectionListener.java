/*
 * Single-method listener receiving the integer index passed to onDelete.
 */
package com.brirefen.mengkatt.callback2;

public interface SelectionListener {
	void onDelete(int currentIndex);
}
