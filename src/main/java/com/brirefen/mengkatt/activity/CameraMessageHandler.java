/*
 * Main-thread handler for the camera screen. It rotates the on-screen buttons to match the
 * reported device orientation, hides the opening tip and shows the capture controls, or closes the
 * screen, depending on the message code.
 */
package com.brirefen.mengkatt.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CameraMessageHandler extends Handler {

	final CameraActivity activity;

	CameraMessageHandler(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			//图标显示方向
			case 1:
				int orientation = msg.arg1;
				// Orientation in degrees is snapped to the nearest quarter turn. Values that fall
				// exactly on 0, 45, 135, 225 or 315 match no branch and leave the rotation
				// unchanged.
				if (orientation > 45 && orientation < 135) {
					activity.setButtonsRotation(90);
				} else if (orientation > 135 && orientation < 225) {
					activity.setButtonsRotation(180);
				} else if (orientation > 225 && orientation < 315) {
					activity.setButtonsRotation(270);
				} else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
					activity.setButtonsRotation(0);
				}
				break;

			//隐藏提示并显示拍照控件
			case 9:
				activity.openCameraTip.setVisibility(View.GONE);
				activity.flashLayout.setVisibility(View.VISIBLE);
				activity.tradeLayout.setVisibility(View.VISIBLE);
				activity.takePicButton.setVisibility(View.VISIBLE);
				break;
			case 12:
				activity.finish();
				break;
		}

		super.handleMessage(msg);
	}
}
