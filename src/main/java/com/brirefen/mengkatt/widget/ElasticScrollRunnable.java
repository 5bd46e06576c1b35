/*
 * Animates a BoundScrollView's content view from currentY back to targetY by reposting itself
 * every 16 ms on the view. Each pass moves the content by an eased share of the remaining
 * distance. When the position reaches the target, it sets the view's shared state to
 * PullState.RESET.
 */
package com.brirefen.mengkatt.widget;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

class ElasticScrollRunnable implements Runnable {
	
	final BoundScrollView scrollView;
	private long startTime;
	private int currentY;
	private int targetY;
	private final Interpolator interpolator;
	
	public ElasticScrollRunnable(BoundScrollView scrollView,int currentY, int targetY) {
		this.scrollView = scrollView;
		startTime = -1;
		this.targetY = targetY;
		this.currentY = currentY;
		interpolator = new DecelerateInterpolator();
	}


	@Override
	public void run() {
		
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {
			// Maps elapsed time onto 0..1000 over a 400 ms window, clamped at both ends: after 200
			// ms, 1000 * 200 / 400 = 500, which becomes 0.5 below.
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / 400;
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			final int differenceY = Math.round((currentY - targetY)
					* interpolator.getInterpolation(normalizedTime / 1000f));
			currentY -= differenceY;
			scrollView.contentView.setY(currentY);
		}

		if (currentY != targetY)
			scrollView.postDelayed(this, 16);
		else
			scrollView.state = PullState.RESET;
	}

}
