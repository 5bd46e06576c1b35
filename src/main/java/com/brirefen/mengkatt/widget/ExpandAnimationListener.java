/*
 * Brackets an expand animation of an ExpandableTextView: at start it applies the owner's current
 * animationProgress to its text view, and at end it clears the owner's animation and sets its
 * animating flag to false.
 */
package com.brirefen.mengkatt.widget;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
	final ExpandableTextView expandableTextView;
	
	ExpandAnimationListener(ExpandableTextView expandableTextView){
		this.expandableTextView = expandableTextView;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		ExpandableTextView.applyProgress(expandableTextView.textView, expandableTextView.animationProgress);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		expandableTextView.clearAnimation();
		expandableTextView.animating = false;	
	}
}
