package com.brirefen.mengkatt.view;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;

/**
 * Turns accelerometer readings into the phone's orientation in degrees (0 upright, 90 turned
 * with its left side up, 180 upside down, 270 right side up) and sends it to the handler as
 * message 1 with the degrees in arg1, whenever it changes. While the phone lies flat nothing is
 * sent.
 */
public class OrientationListener implements SensorEventListener {

	private final Handler handler;
	private int lastOrientation = -1;

	public OrientationListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = -event.values[0];
		float y = -event.values[1];
		float z = -event.values[2];
		// flat on the table: gravity mostly along z, no usable direction
		if ((x * x + y * y) * 4 < z * z) {
			return;
		}
		int orientation = 90 - Math.round((float) Math.toDegrees(Math.atan2(-y, x)));
		while (orientation >= 360) {
			orientation -= 360;
		}
		while (orientation < 0) {
			orientation += 360;
		}
		if (orientation != lastOrientation) {
			lastOrientation = orientation;
			Message msg = handler.obtainMessage(1);
			msg.arg1 = orientation;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
