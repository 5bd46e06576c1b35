package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button of the camera screen that turns to stay upright when the phone turns.
 * rotateTo(degrees) takes the phone's orientation (0, 90, 180, 270) and turns the image the
 * other way, along the shorter direction when animated.
 */
public class RotateImageView extends ImageView {

	private static final int ANIMATION_MS = 300;
	private int lastDegrees;

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void rotateTo(int degrees, boolean animate) {
		// the orientation is reported many times a second; only a change turns the image
		if (degrees == lastDegrees) {
			return;
		}
		lastDegrees = degrees;
		float target = (360 - degrees % 360) % 360;
		float current = getRotation();
		// the turn from the current angle to the target, within -180..180
		float delta = ((target - current) % 360 + 540) % 360 - 180;
		animate().cancel();
		if (animate) {
			animate().rotation(current + delta).setDuration(ANIMATION_MS).start();
		} else {
			setRotation(current + delta);
		}
	}
}
