/*
 * Shutter callback that plays the fast shutter sound at capture time, without the sound preference
 * check that autofocus makes.
 */
package com.brirefen.mengkatt.activity;

import android.hardware.Camera;

import com.brirefen.mengkatt.R;

class CameraShutterCallback implements Camera.ShutterCallback {

	final CameraActivity activity;

	CameraShutterCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShutter() {
		activity.playSound(activity, R.raw.fastshutter);
	}
}
