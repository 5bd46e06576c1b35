package com.brirefen.mengkatt.animation;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>让一组View沿圆弧按一定角度上下滑动</p>
 *
 */
public class OrbitAnimator {
	
	int radius;				// circle radius
	double sweepAngle = 45;	// angle of sweep, in degrees
	
	List<View> views;		// views to instrument
	private List<ValueAnimator> animators = new ArrayList<ValueAnimator>();		// the property animators mapped to each view
	private List<OrbitEvaluator> evaluators = new ArrayList<OrbitEvaluator>();	// the type evaluators for each view
	boolean clockwise = true;

	public OrbitAnimator(int radius) {		
		this.radius = radius;		
	}

	/**
	 * Each call appends new animators to the existing lists, so a second setup makes start() run
	 * both sets. A null clockwise throws on unboxing.
	 */
	public void setup(List<View> viewsList, Boolean clockwise) {
		this.views = viewsList;
		this.clockwise = clockwise;
		createAnimators();
	}
	
	private void createAnimators() {
		ValueAnimator animator;
		for (int i=0; i<views.size(); i++) {
			View v = views.get(i);
			OrbitEvaluator e = new OrbitEvaluator(this, i, clockwise);
			evaluators.add(e);
			PointF start = getPointForIndex(i);
			// The evaluator works from its index and the fraction and ignores the start and end
			// points given to it.
			animator = ValueAnimator.ofObject(e, start);
			// Use the platform's medium animation time so the views sweep along the arc.
			animator.setDuration(v.getResources().getInteger(android.R.integer.config_mediumAnimTime));
			animator.setTarget(v);
			animator.setRepeatCount(1);	// loop twice
			animator.setRepeatMode(ValueAnimator.REVERSE);	// bounce from limits to limits
			animator.setInterpolator(new LinearInterpolator());
			animator.addUpdateListener(new PositionUpdateListener(this, animator, v));
			animators.add(animator);
		}
	}
	
	/**
	 * The angle is 10 + 32 * index degrees, so index 2 sits at 74 degrees.
	 */
	public PointF getPointForIndex(int index) {
		// start at 10 degrees, then 32 degrees per view
		PointF point = getPointAtAngle(10 + index * 32);
		return point;
	}

	public PointF getPointAtAngle(double angle) {
		PointF point = new PointF();
		// Angles run from straight up. At 0 degrees x = 0 and y = half the height - radius - 50dp.
		// At 90 degrees x = radius.
		double a = (float) Math.toRadians(angle);
		// cell shows in the middle line of screen
		point.x = (float) (radius * Math.sin(a));
		point.y = (float) (Constant.DisplayInfo.heightPixels/2 - radius * Math.cos(a) - DisplayUtils.dpToPx(50));
		return point;
	}
	
	public void start() {
		// kick off the animation!
		for (ValueAnimator animator : animators) {
			animator.start();
		}
	}

}
