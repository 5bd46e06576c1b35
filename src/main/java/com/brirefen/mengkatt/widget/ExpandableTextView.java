package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows its first lines only; a tap unfolds the whole text, another tap folds it
 * again. The height change is animated (ExpandAnimation) while the text fades in from
 * animationProgress to full opacity. Text shorter than the folded lines does not react.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	private static final int COLLAPSED_LINES = 3;

	TextView textView;
	int animationDuration = 300;
	/** The text's opacity at the start of an animation. */
	float animationProgress = 0.7f;
	/** This view's height beyond the text (padding). */
	int extraHeight;
	boolean animating;

	private boolean collapsed = true;
	private boolean foldable;
	private boolean relayout;
	private int fullTextHeight;
	private int collapsedHeight;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		textView = new TextView(context);
		// textSize and textColor given on this view in the layout apply to its text
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.textSize, android.R.attr.textColor });
		int size = a.getDimensionPixelSize(0, 0);
		if (size > 0) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
		if (a.hasValue(1)) {
			textView.setTextColor(a.getColorStateList(1));
		}
		a.recycle();
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
	}

	public void setText(CharSequence text) {
		collapsed = true;
		relayout = true;
		textView.setMaxHeight(Integer.MAX_VALUE);
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		textView.setText(text);
		requestLayout();
	}

	static void applyProgress(View view, float alpha) {
		view.setAlpha(alpha);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!relayout || getVisibility() == GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		relayout = false;
		textView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		foldable = textView.getLineCount() > COLLAPSED_LINES;
		if (!foldable) {
			return;
		}
		fullTextHeight = textView.getMeasuredHeight();
		if (collapsed) {
			textView.setMaxLines(COLLAPSED_LINES);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		extraHeight = getMeasuredHeight() - textView.getMeasuredHeight();
		if (collapsed) {
			collapsedHeight = getMeasuredHeight();
		}
	}

	@Override
	public void onClick(View v) {
		if (!foldable || animating) {
			return;
		}
		collapsed = !collapsed;
		int startHeight = getHeight();
		int endHeight = collapsed ? collapsedHeight : fullTextHeight + extraHeight;
		// the animation limits the text by its height, so all lines may show while it runs
		textView.setMaxLines(Integer.MAX_VALUE);
		ExpandAnimation animation = new ExpandAnimation(this, this, startHeight, endHeight);
		animation.setFillAfter(true);
		animation.setAnimationListener(new ExpandAnimationListener(this));
		animating = true;
		clearAnimation();
		startAnimation(animation);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return animating;
	}
}
