/*
 * Receives an exchange result for the chartlet detail screen. When it concerns the group shown, it
 * records the exchange, shows a toast, updates the top switcher and broadcasts userOperationState
 * 1 with the group to the download-progress receiver.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.unlockAndExchange.UnlockCallback;

/**
 * The Class ExchangeResultListener.
 */
class ExchangeResultListener implements UnlockCallback {

	/** The activity. */
	final ChartletDetailActivity activity;

	/**
	 * Instantiates a new exchange result listener.
	 * 
	 * @param chartletDetailActivity
	 *            the chartlet detail activity
	 */
	ExchangeResultListener(ChartletDetailActivity chartletDetailActivity) {
		this.activity = chartletDetailActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.brirefen.mengkatt.unlockAndExchange.UnlockCallback#onUnlocked(java
	 * .lang.String)
	 */
	@Override
	public void onUnlocked(String productId) {
		// Results for another product id, or results arriving before groupInfo is loaded, are
		// ignored.
		if (activity.groupInfo != null && activity.groupInfo.getChartletGroupId().equals(productId)) {
			activity.exchangeRecorded = true;
			activity.showShortToast(activity.getString(R.string.exchange_success));
			// This is the same switcher update the refresh path makes for a group that is free or
			// already owned.
			activity.topSwitcher.updateState(1, new int[]{0});
			Intent intent = new Intent("com.brirefen.mengkatt.receiver.DownloadProgressBroadReceiver");
			intent.putExtra("userOperationState", 1);
			intent.putExtra("chartletGroup", activity.groupInfo);
			activity.sendBroadcast(intent);
		}
	}
}
