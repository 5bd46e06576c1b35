/*
 * Flash button listener that cycles the activity's flash mode through 1, 2 and 3, sets the button
 * icon to match and applies the new mode.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.R;

class CameraFlashClickListener implements View.OnClickListener {

	final CameraActivity activity;

	CameraFlashClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.flashMode++;
		// Wraps after 3, so 3 becomes 1; a starting value of 0 steps to 1.
		if (activity.flashMode > 3) {
			activity.flashMode = 1;
		}
		if (activity.flashMode == 1) {
			activity.flashButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.falsh_close));
		} else if (activity.flashMode == 2) {
			activity.flashButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.falsh_open));
		} else if (activity.flashMode == 3) {
			activity.flashButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.falsh_auto));
		}
		activity.applyFlashMode(activity.flashMode);
	}
}
