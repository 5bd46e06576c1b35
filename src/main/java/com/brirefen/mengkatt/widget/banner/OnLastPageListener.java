/*
 * Callback fired by PageChangeListener when the user drags at the last banner page.
 */
package com.brirefen.mengkatt.widget.banner;

public interface OnLastPageListener {
	public void onLastPage();
}
