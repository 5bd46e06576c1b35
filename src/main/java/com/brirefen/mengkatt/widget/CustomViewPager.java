package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off (setSlipping(false)); pages can then still be
 * changed in code.
 */
public class CustomViewPager extends ViewPager {

	private boolean slipping = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** true: the user may swipe between pages. */
	public void setSlipping(boolean slipping) {
		this.slipping = slipping;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return slipping && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return slipping && super.onTouchEvent(ev);
	}
}
