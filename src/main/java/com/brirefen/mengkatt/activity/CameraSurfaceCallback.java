package com.brirefen.mengkatt.activity;

import android.view.SurfaceHolder;

import com.brirefen.mengkatt.global.Constant;

/**
 * The Class CameraSurfaceCallback.
 */
class CameraSurfaceCallback implements SurfaceHolder.Callback {

	/** The activity. */
	final CameraActivity activity;

	/**
	 * Instantiates a new camera surface callback.
	 * 
	 * @param cameraActivity
	 *            the camera activity
	 */
	CameraSurfaceCallback(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.
	 * SurfaceHolder, int, int, int)
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The camera is initialised once, on the first size change; later changes only refocus.
		if (!activity.initialized) {
			activity.initCamera();
			activity.initialized = true;
		}
		try {
			if (activity.camera != null) {
				// Focuses at the screen centre. A focus exception is printed and ignored so it
				// cannot break the callback.
				activity.focusAt(activity, false, Constant.DisplayInfo.widthPixels / 2, Constant.DisplayInfo.heightPixels / 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.
	 * SurfaceHolder)
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only a re-created surface reopens the camera and re-enables the shutter; the first
		// creation is left to surfaceChanged.
		if (activity.initialized) {
			activity.takePicButton.setClickable(true);
			activity.initCamera();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder
	 * )
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is released whenever the surface goes away; surfaceCreated reopens it.
		activity.releaseCamera();
	}
}
