/*
 * Moves the target view to each point the orbit animator produces.
 */
package com.brirefen.mengkatt.animation;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final OrbitAnimator parent;
	final ValueAnimator animator;
	final View targetView;
	
	PositionUpdateListener(OrbitAnimator orbitAnimator, ValueAnimator animator, View v) {
		this.parent = orbitAnimator;
		this.animator = animator;
		this.targetView = v;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
        // Reads from the stored animator, not from the argument; the two are the same object when
        // this listener is registered on that animator.
        PointF pt = (PointF) this.animator.getAnimatedValue();
        targetView.setX(pt.x);
        targetView.setY(pt.y);
	}
}
