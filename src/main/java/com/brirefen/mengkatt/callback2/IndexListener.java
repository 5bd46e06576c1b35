/*
 * Single-method listener that receives one selected integer index.
 */
package com.brirefen.mengkatt.callback2;

public interface IndexListener {

	void onSelect(int index);
}
