/*
 * Touch listener on the camera preview that shows the focus indicator at the touch point, but only
 * while the back camera is active.
 */
package com.brirefen.mengkatt.activity;

import android.view.MotionEvent;
import android.view.View;

class CameraPreviewTouchListener implements View.OnTouchListener {

	final CameraActivity activity;

	CameraPreviewTouchListener(CameraActivity activity) {
		this.activity = activity;
	}

	/**
	 * 后置摄像头时按触点对焦
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (activity.isBackCamera) {

			float x = motionEvent.getX();
			float y = motionEvent.getY();
			activity.showFocusIndicator(x, y);
		}
		// Returning false leaves the event unconsumed, so other handlers still receive it.
		return false;
	}
}
