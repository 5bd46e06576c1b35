/*
 * Autofocus callback for the camera screen. When focus succeeds and the creator enabled it, it can
 * play a sound and switches the focus indicator to its focused image. In every case it then
 * schedules a reset task.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.hardware.Camera;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.util.PrefsManager;

/**
 * 完成自动聚集回调
 */
class CameraAutoFocusCallback implements Camera.AutoFocusCallback {

	final CameraActivity cameraActivity;

	/**
	 * Set by the creator; when false, a successful focus plays no sound and leaves the image
	 * unchanged.
	 */
	final boolean focused;

	final Activity activity;

	CameraAutoFocusCallback(CameraActivity cameraActivity, boolean focused, Activity activity) {
		this.cameraActivity = cameraActivity;
		this.focused = focused;
		this.activity = activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		//聚焦成功并开启
		if (success && focused) {
			boolean isSound = PrefsManager.getInstance().getBoolean("KeyCameraSound");
			if (isSound) {
				cameraActivity.playSound(activity, R.raw.focus_success);
			}
			cameraActivity.focusAnimView.setImageDrawable(cameraActivity.getResources().getDrawable(
					R.drawable.camera_focus_after));
		}
		// Runs whether or not focus succeeded, so the indicator is reset 500 ms later in every
		// case.
		cameraActivity.handler.postDelayed(new CameraFocusResetTask(this), 500);
	}
}
