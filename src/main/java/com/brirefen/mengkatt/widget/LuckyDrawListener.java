/*
 * Callbacks for setting up a draw display and reporting its end.
 */
package com.brirefen.mengkatt.widget;

public interface LuckyDrawListener {
	
	public void initDisplayInfo();

	public void onDrawFinished();

}
