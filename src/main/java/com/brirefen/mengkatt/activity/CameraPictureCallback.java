/*
 * Hands the captured image bytes to a PhotoProcessor on a new thread, so processing runs off the
 * callback thread.
 */
package com.brirefen.mengkatt.activity;

import android.hardware.Camera;

/**
 * 照片保存回调处理
 */
class CameraPictureCallback implements Camera.PictureCallback {

	final CameraActivity activity;

	CameraPictureCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(final byte[] imageData, Camera camera) {
		new Thread(new PhotoProcessor(this, imageData)).start();
	}
}
