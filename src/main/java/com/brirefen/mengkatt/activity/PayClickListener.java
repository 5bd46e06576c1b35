package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;

/**
 * The Class PayClickListener.
 */
class PayClickListener implements View.OnClickListener {

	/** The activity. */
	final ChartletDetailActivity activity;

	/**
	 * Instantiates a new pay click listener.
	 * 
	 * @param chartletDetailActivity
	 *            the chartlet detail activity
	 */
	PayClickListener(ChartletDetailActivity chartletDetailActivity) {
		this.activity = chartletDetailActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Opens the pay screen with no extras; no group data is passed.
		Intent intent = new Intent(activity, PayActivity.class);
		activity.startActivity(intent);
	}
}
