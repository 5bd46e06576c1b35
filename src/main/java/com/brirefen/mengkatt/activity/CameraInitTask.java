/*
 * Runnable that calls the camera activity's initSurface when it runs.
 */
package com.brirefen.mengkatt.activity;

class CameraInitTask implements Runnable {

	final CameraActivity activity;

	CameraInitTask(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initSurface();
	}
}
