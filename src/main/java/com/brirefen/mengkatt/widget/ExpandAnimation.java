/*
 * Animates a view's height from startHeight to endHeight over the owning ExpandableTextView's
 * animationDuration. It keeps the inner text view's max height extraHeight below the animated
 * height. It also moves the owner's applied progress toward 1 in step with the animation.
 */
package com.brirefen.mengkatt.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {
	final ExpandableTextView expandableTextView;
	private final int startHeight;
	private final int endHeight;
	private final View target;

	public ExpandAnimation(ExpandableTextView expandableTextView,
			View target, int startHeight, int endHeight) {
		this.expandableTextView = expandableTextView;
		this.target = target;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
		setDuration(expandableTextView.animationDuration);
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		// Linear between the two heights: going from 100 to 300 at interpolatedTime 0.25 gives 100
		// + 200 * 0.25 = 150.
		final int newHeight = (int) (startHeight + (endHeight - startHeight)
				* interpolatedTime);
		expandableTextView.textView.setMaxHeight(newHeight - expandableTextView.extraHeight);
		// When animationProgress is already exactly 1, the blend would stay at 1, so applyProgress
		// is not called.
		if (Float.compare(expandableTextView.animationProgress, 1.0f) != 0) {
			ExpandableTextView.applyProgress(expandableTextView.textView, expandableTextView.animationProgress
					+ ((1 - expandableTextView.animationProgress) * interpolatedTime));
		}
		target.getLayoutParams().height = newHeight;
		target.requestLayout();
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
