package com.brirefen.mengkatt.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

/**
 * Fades views in and out. A view faded out is set to GONE when its animation ends
 * (see ViewHideListener).
 */
public class FadeAnimator {

	public FadeAnimator() {
	}

	/** Fades the view in after delay ms, over duration ms. */
	public void showView(View view, long duration, long delay) {
		if (view == null) {
			return;
		}
		view.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duration);
		animation.setStartOffset(delay);
		view.startAnimation(animation);
	}

	/** Fades the view out after delay ms, over duration ms, then hides it. */
	public void hideView(View view, long duration, long delay) {
		if (view == null) {
			return;
		}
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(duration);
		animation.setStartOffset(delay);
		animation.setAnimationListener(new ViewHideListener(this, view));
		view.startAnimation(animation);
	}

	/** Fades a whole layout in. */
	public void fadeIn(RelativeLayout layout, long duration, long delay) {
		showView(layout, duration, delay);
	}
}
