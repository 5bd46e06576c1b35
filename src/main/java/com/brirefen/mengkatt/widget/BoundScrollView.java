/*
 * Gives the scrolling content an elastic pull at both ends. The first child is taken as the
 * content, and its height and top margin are read on the first layout. Moves past the top or
 * bottom edge shift the child's Y by half the finger travel. On release after such a pull, an
 * ElasticScrollRunnable built from the child's current Y and the recorded top margin is posted to
 * this view. The view needs at least one child, since onLayout reads contentView.
 */
package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class BoundScrollView extends CustomScrollView {

	// 弹性属性
	View contentView;
	private int contentHeight;
	private int contentTopMargin;
	private float lastTouchY;
	private float deltaY;

	PullState state = PullState.RESET;

	private ElasticScrollRunnable bounceBack;

	public BoundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BoundScrollView(Context context) {
		super(context);
	}

	/**
	 * 取第一个子View作为滑动的内容
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	/**
	 * 获取正确的contentView高度
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The height is read only once, from the first layout that gives a nonzero height, so
		// later changes in content height are not seen by canPullDown and canPullUp.
		if (contentHeight == 0) {
			contentHeight = contentView.getHeight();
			// The child's layout params must be MarginLayoutParams for this cast.
			contentTopMargin = ((ViewGroup.MarginLayoutParams) contentView
					.getLayoutParams()).topMargin;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recording the DOWN here gives the first MOVE a baseline even when a child, not
			// onTouchEvent, received the DOWN.
			lastTouchY = ev.getY();
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastTouchY = 0;
			if (state != PullState.RESET) {
				bounceBack = new ElasticScrollRunnable(this,
						(int) contentView.getY(), contentTopMargin);
				post(bounceBack);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive delta means the finger moved down since the last event.
			deltaY = ev.getY() - lastTouchY;
			if (deltaY > 0) {
				if (state == PullState.PULL_UP && contentView.getY() < 0) {
					fullScroll(FOCUS_DOWN);
					contentView.setY(contentView.getY() + deltaY);
				}
				if (canPullDown()) {
					// Half the finger travel gives resistance: a 40 px drag moves the content 20
					// px.
					contentView.setY(contentView.getY() + deltaY / 2);
					if (contentView.getY() >= 0)
						state = PullState.PULL_DOWN;
				}
			} else {
				if (state == PullState.PULL_DOWN && contentView.getY() > 0) {
					fullScroll(FOCUS_UP);
					contentView.setY(contentView.getY() + deltaY);
				}
				if (canPullUp()) {
					contentView.setY(contentView.getY() + deltaY / 2);
					if (contentView.getY() <= 0)
						state = PullState.PULL_UP;
				}
			}
			lastTouchY = ev.getY();
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean canPullDown() {
		return (getScrollY() == 0 || contentHeight < getHeight() + getScrollY());
	}

	private boolean canPullUp() {
		// Example: content 1200, view 800 and scrollY 400 give 1200 <= 1200, so a pull up is
		// allowed only once scrolled to the bottom.
		return contentHeight <= getHeight() + getScrollY();
	}
}
