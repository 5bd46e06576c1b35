/*
 * Switches between the front and back cameras by releasing the current one, opening the other and
 * configuring it again.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

/**
 * 前后模式切换监听
 */
class CameraModeClickListener implements View.OnClickListener {

	final CameraActivity activity;

	CameraModeClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Release has to come first, because the other camera is opened right after.
		activity.releaseCamera();

		if (activity.isBackCamera) {
			// switch to front camera
			activity.openCamera(false);
		} else {
			// switch to back camera
			activity.openCamera(true);
		}

		activity.configureCamera();
	}
}
