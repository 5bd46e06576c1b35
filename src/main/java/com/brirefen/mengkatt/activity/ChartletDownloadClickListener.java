/*
 * Handles a tap on the download progress bar. A user id of -1 sends the user to the personal
 * center to log in; otherwise the download starts once the detail list has arrived.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;

import com.brirefen.mengkatt.R;

/**
 * The Class ChartletDownloadClickListener.
 */
class ChartletDownloadClickListener implements View.OnClickListener {

	/** The activity. */
	final ChartletDetailActivity activity;

	/**
	 * Instantiates a new chartlet download click listener.
	 * 
	 * @param chartletDetailActivity
	 *            the chartlet detail activity
	 */
	ChartletDownloadClickListener(ChartletDetailActivity chartletDetailActivity) {
		this.activity = chartletDetailActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (activity.app.mUser.getUserId() == -1) {
			activity.showShortToast(activity.getString(R.string.please_login));
			Intent intent = new Intent(activity, PersonalCenterActivity.class);
			activity.startActivity(intent);
		} else {
			if (activity.detailInfos != null && !activity.detailInfos.isEmpty()) {
				// A non-clickable bar is what ChartletDetailBackListener reads as a download in
				// progress, so leaving now sets exitedDuringDownload. With a null or empty list
				// the tap does nothing.
				activity.downloadProgress.setEnabled(false);
				activity.downloadProgress.setClickable(false);
				activity.initDisplayInfo();
			}
		}
	}
}
