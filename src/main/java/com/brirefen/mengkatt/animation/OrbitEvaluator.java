/*
 * Gives each orbiting view its point on the arc for OrbitAnimator's ValueAnimators, using the view
 * index, the fraction and the direction instead of the animator's start and end values.
 */
package com.brirefen.mengkatt.animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;
import android.view.View;

public class OrbitEvaluator implements TypeEvaluator {

	final OrbitAnimator parent;
	int index;
	Boolean clockwise;
		
	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		// compute the wheel-locked position
		PointF startPoint = (PointF) startValue;
		PointF endPoint = (PointF) endValue;

		PointF point = computePoint(fraction,
				startPoint,
				endPoint);
		return point;
	}

	public OrbitEvaluator(OrbitAnimator parent, int index, Boolean clockwise) {
		this.parent = parent;
		this.clockwise = true;
		this.index = index;
		this.clockwise = clockwise;
	}
	
	public PointF computePoint(float fraction, PointF startValue, PointF endValue) {
		// start angle: 25 when the sixth view is gone, else 10, then 32 degrees per view
		double offset = index*32 + (parent.views.get(5).getVisibility() == View.GONE ? 25 : 10);
		double angle = offset + parent.sweepAngle * fraction;

		// compute the wheel-locked position
		PointF point;
		if (clockwise) {
			point = parent.getPointAtAngle(angle);
		} else {
			point = parent.getPointAtAngle(offset - (parent.sweepAngle * fraction));
		}
		return point;
	}

}
