/*
 * Switches which children of this RelativeLayout are shown, either fading them with a FadeAnimator
 * (300 ms, no delay) or setting visibility at once; it can also fade or hide itself. The animated
 * switch fades out every visible child and fades in the chosen child if it is GONE. The last four
 * public methods only forward to hideViews, hideAll and animateVisibility under the names callers
 * use.
 */
package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.animation.FadeAnimator;

public class CustomRelativeViewSwitcher extends RelativeLayout {

	FadeAnimator animator = new FadeAnimator();
	long duration = 300;
	long delay = 0;

	public CustomRelativeViewSwitcher(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CustomRelativeViewSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRelativeViewSwitcher(Context context) {
		super(context);
	}

	public void setDisplayedChild(int index) {

		if (this.getVisibility() == View.GONE) {
			this.setVisibility(View.VISIBLE);
		}

		if (getChildCount() > 0 && getChildCount() - 1 >= index) {
			for (int i = 0; i < this.getChildCount(); i++) {
				View v = this.getChildAt(i);
				if (v != null && (v.getVisibility() == View.VISIBLE)) {
					animator.hideView(v, duration, delay);
				}
			}

			// Only a target in GONE state is faded in; any other target goes to hideView.
			if (this.getChildAt(index) != null
					&& this.getChildAt(index).getVisibility() == View.GONE) {
				animator.showView(this.getChildAt(index), duration, delay);
			} else {
				animator.hideView(this.getChildAt(index), duration, delay);
			}

		}
	}

	public void hideAllAnimated() {

		if (getChildCount() > 0) {
			for (int i = 0; i < this.getChildCount(); i++) {
				if (this.getChildAt(i) != null
						&& this.getChildAt(i).getVisibility() == View.VISIBLE) {
					animator.hideView(this.getChildAt(i), duration, delay);
				}
			}
		}
	}

	/**
	 * Shows one child without animation: every other visible child becomes GONE, the switcher
	 * itself is made visible, and the target is set VISIBLE whatever its state. The index must
	 * name an existing child.
	 */
	public void setNoAnimationShowView(int index) {

		if (getChildCount() > 0) {
			for (int i = 0; i < this.getChildCount(); i++) {
				if (i == index)
					continue;
				if (this.getChildAt(i).getVisibility() == View.VISIBLE) {
					this.getChildAt(i).setVisibility(View.GONE);
				}
			}

			if (this.getVisibility() == View.GONE) {
				this.setVisibility(View.VISIBLE);
			}

			this.getChildAt(index).setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Sets every visible child to GONE; with hideParent true the switcher goes GONE too, otherwise
	 * its own visibility is left as it was.
	 */
	public void hideAll(boolean hideParent) {

		if (getChildCount() > 0) {
			for (int i = 0; i < this.getChildCount(); i++) {
				if (this.getChildAt(i) != null
						&& this.getChildAt(i).getVisibility() == View.VISIBLE) {
					this.getChildAt(i).setVisibility(View.GONE);
				}
			}
		}
		if (hideParent) {
			this.setVisibility(View.GONE);
		}
	}

	/**
	 * Fades the switcher itself rather than a child, so its children keep their own visibility.
	 */
	public void animateVisibility(boolean visible) {

		if (visible) {
			animator.showView(this, duration, delay);
		} else {
			animator.hideView(this, duration, delay);
		}
	}

	public void hideViews(int showIndex, int[] hidenIndices) {

		// A showIndex past the last child is ignored, and only a child that is currently GONE is
		// changed.
		if (getChildCount() - 1 >= showIndex
				&& getChildAt(showIndex).getVisibility() == View.GONE) {
			getChildAt(showIndex).setVisibility(View.VISIBLE);
		}

		// The length test counts indices, not their values; an out-of-range index yields null from
		// getChildAt and is skipped.
		if (hidenIndices.length > 0 && getChildCount() >= hidenIndices.length) {
			for (int i = 0; i < hidenIndices.length; i++) {
				View view = getChildAt(hidenIndices[i]);
				if (view != null && view.getVisibility() == View.VISIBLE) {
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	// The callers' names for the switches above.

	/** Shows child showIndex and hides the listed children, as hideViews. */
	public void switchTo(int showIndex, int[] hidenIndices) {
		hideViews(showIndex, hidenIndices);
	}

	/**
	 * Same as switchTo: shows showIndex and hides the listed children through hideViews.
	 */
	public void updateState(int showIndex, int[] hidenIndices) {
		hideViews(showIndex, hidenIndices);
	}

	/** Back to no panel shown, as hideAll. */
	public void showDefaultChild(boolean hideParent) {
		hideAll(hideParent);
	}

	/** Fades the whole switcher in (true) or out (false), as animateVisibility. */
	public void setExpanded(boolean expanded) {
		animateVisibility(expanded);
	}

}
