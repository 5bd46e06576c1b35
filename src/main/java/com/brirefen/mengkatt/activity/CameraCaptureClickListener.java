/*
 * Capture button listener that makes the button unclickable before calling takePicture, so further
 * taps are ignored while it stays unclickable.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

class CameraCaptureClickListener implements View.OnClickListener {

	final CameraActivity activity;

	CameraCaptureClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.takePicButton.setClickable(false);
		activity.takePicture();
	}
}
