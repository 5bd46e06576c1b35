package com.brirefen.mengkatt.activity;

import android.widget.SeekBar;

import com.brirefen.mengkatt.R;

/**
 * The Class ZoomSeekListener.
 */
class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {

	/** The activity. */
	final CameraActivity activity;

	/**
	 * Instantiates a new zoom seek listener.
	 * 
	 * @param cameraActivity
	 *            the camera activity
	 */
	ZoomSeekListener(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget
	 * .SeekBar, int, boolean)
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is used directly as the zoom index, so the bar's range has to stay within the
		// camera's zoom steps.
		if (activity.camera != null && activity.camera.getParameters() != null) {
			if (activity.camera.getParameters().isZoomSupported()) {
				if (activity.cameraParams != null) {
					activity.cameraParams.setZoom(progress);
					activity.camera.setParameters(activity.cameraParams);
				} else {
					// Without cached parameters zoom is disabled for the rest of the session and a
					// toast explains why. Without zoom support nothing happens.
					seekBar.setEnabled(false);
					activity.showShortToast(activity.getString(R.string.not_support_the_pitch_coke));
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android
	 * .widget.SeekBar)
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget
	 * .SeekBar)
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
