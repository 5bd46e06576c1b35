/*
 * Hides a view when its Animation ends, on behalf of a FadeAnimator. A CustomRelativeViewSwitcher
 * hides only its first child, and only when it has exactly two children, while any other view is
 * set GONE itself. The start and repeat callbacks do nothing.
 */
package com.brirefen.mengkatt.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.widget.CustomRelativeViewSwitcher;

class ViewHideListener implements Animation.AnimationListener {
	final FadeAnimator parent;
	private View view;

	public ViewHideListener(FadeAnimator noAnimator, View view) {
		this.parent = noAnimator;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 *  callback method once animate stop
	 *  @param animation
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// a switcher only hides its first child when that child is a RelativeLayout
		if (view instanceof CustomRelativeViewSwitcher) {
			CustomRelativeViewSwitcher suitableView = (CustomRelativeViewSwitcher) view;
			if (suitableView.getChildCount()==2&&suitableView.getChildAt(0) instanceof RelativeLayout) {
				suitableView.getChildAt(0).setVisibility(View.GONE);
			}
		}else {
			
			// GONE takes the view out of layout as well as hiding it, unlike INVISIBLE.
			this.view.setVisibility(View.GONE);
			
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
