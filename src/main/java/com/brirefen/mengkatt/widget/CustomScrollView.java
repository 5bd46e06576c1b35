/*
 * Passes each new vertical scroll offset to one listener. setOnScrollListener stores it, and
 * onScrollChanged hands it t through its onDelete method.
 */
package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.brirefen.mengkatt.callback2.SelectionListener;

/**
 * A ScrollView that reports its scroll offset (scrollY) to a listener after every scroll.
 */
public class CustomScrollView extends ScrollView {

	/**
	 * Null until set; with none set, scrolling reports nothing.
	 */
	private SelectionListener onScrollListener;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(SelectionListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The listener hears the offset only after the base class has handled the change.
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onDelete(t);
		}
	}
}
