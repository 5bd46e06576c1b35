/*
 * Listener receiving a PointF for each of down, move and up.
 */
package com.brirefen.mengkatt.callback2;

import android.graphics.PointF;

public interface TouchListener {
	void onDown(PointF point);

	void onMove(PointF point);

	void onUp(PointF point);
}
