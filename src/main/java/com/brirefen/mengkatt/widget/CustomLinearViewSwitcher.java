/*
 * Switches which children of this LinearLayout are shown, either fading them through a
 * FadeAnimator with a 300 ms duration and no delay, or toggling visibility at once.
 * setDisplayedChild fades out every visible child and fades in the chosen one. hideViews, and its
 * alias setDisplayedChildren, show one child and hide a list instantly. showAllChildren restores
 * every GONE child.
 */
package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brirefen.mengkatt.animation.FadeAnimator;

public class CustomLinearViewSwitcher extends LinearLayout {

	FadeAnimator animator = new FadeAnimator();
	long duration = 300;
	long delay = 0;

	public CustomLinearViewSwitcher(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CustomLinearViewSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomLinearViewSwitcher(Context context) {
		super(context);
	}

	public void setDisplayedChild(int index) {

		if (this.getVisibility() == View.GONE) {
			this.setVisibility(View.VISIBLE);
		}

		// An index past the last child does nothing beyond making this layout visible.
		if (getChildCount() > 0 && getChildCount() - 1 >= index) {
			for (int i = 0; i < this.getChildCount(); i++) {
				View v = this.getChildAt(i);
				if (v != null && (v.getVisibility() == View.VISIBLE)) {
					animator.hideView(v, duration, delay);
				}
			}

			// Only a target in GONE state is faded in; a target in any other state is passed to
			// hideView.
			if (this.getChildAt(index) != null
					&& this.getChildAt(index).getVisibility() == View.GONE) {
				animator.showView(this.getChildAt(index), duration, delay);
			} else {
				animator.hideView(this.getChildAt(index), duration, delay);
			}

		}
	}

	public void hideViews(int showIndex, int[] hidenIndices) {

		if (getChildCount() - 1 >= showIndex
				&& getChildAt(showIndex).getVisibility() == View.GONE) {
			getChildAt(showIndex).setVisibility(View.VISIBLE);
		}

		// The guard compares the number of indices, not their values; an index with no child gives
		// null from getChildAt and is skipped.
		if (hidenIndices.length > 0 && getChildCount() >= hidenIndices.length) {
			for (int i = 0; i < hidenIndices.length; i++) {
				View view = getChildAt(hidenIndices[i]);
				if (view != null && view.getVisibility() == View.VISIBLE) {
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	public void showAllChildren() {

		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != null
					&& getChildAt(i).getVisibility() == View.GONE) {
				getChildAt(i).setVisibility(View.VISIBLE);
			}
		}
	}

	/** The callers' name for hideViews. */
	public void setDisplayedChildren(int showIndex, int[] hidenIndices) {
		hideViews(showIndex, hidenIndices);
	}

}
