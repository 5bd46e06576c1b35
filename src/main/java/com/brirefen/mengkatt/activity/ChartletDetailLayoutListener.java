package com.brirefen.mengkatt.activity;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * The Class ChartletDetailLayoutListener.
 */
class ChartletDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	/** The activity. */
	final ChartletDetailActivity activity;

	/**
	 * Instantiates a new chartlet detail layout listener.
	 * 
	 * @param chartletDetailActivity
	 *            the chartlet detail activity
	 */
	ChartletDetailLayoutListener(ChartletDetailActivity chartletDetailActivity) {
		this.activity = chartletDetailActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.ViewTreeObserver.OnGlobalLayoutListener#onGlobalLayout()
	 */
	@Override
	public void onGlobalLayout() {
		// Stays registered, so this repeats on every layout pass. It keeps the bottom filler as
		// tall as the top switcher (new params only when that height changed, since setting them
		// asks for another layout pass), then reapplies onDelete for the current scroll offset.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		        activity.topSwitcher.getHeight());
		// 重新指定下部填充布局,高度与顶部布局高度一致
		if (activity.bottomView.getLayoutParams().height != params.height) {
			activity.bottomView.setLayoutParams(params);
		}
		activity.onDelete(activity.scrollView.getScrollY());
	}
}
