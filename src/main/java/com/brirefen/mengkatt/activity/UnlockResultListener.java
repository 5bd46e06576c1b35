package com.brirefen.mengkatt.activity;

import android.content.Intent;

import com.brirefen.mengkatt.unlockAndExchange.UnlockCallback;

/**
 * The Class UnlockResultListener.
 */
class UnlockResultListener implements UnlockCallback {

	/** The activity. */
	final ChartletDetailActivity activity;

	/**
	 * Instantiates a new unlock result listener.
	 * 
	 * @param chartletDetailActivity
	 *            the chartlet detail activity
	 */
	UnlockResultListener(ChartletDetailActivity chartletDetailActivity) {
		this.activity = chartletDetailActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see com.brirefen.mengkatt.unlockAndExchange.UnlockCallback#onUnlocked(java.lang
	 * .String)
	 */
	@Override
	public void onUnlocked(String errorMsg) {
		// errorMsg is not read. Success is judged only by the user's unlock flag equal to 1, then
		// state 2 is broadcast.
		if (activity.app.mUser.getUnlockFlag() == 1) {
			activity.topSwitcher.updateState(1, new int[]{0});
			Intent intent = new Intent("com.brirefen.mengkatt.receiver.DownloadProgressBroadReceiver");
			intent.putExtra("userOperationState", 2);
			intent.putExtra("chartletGroup", activity.groupInfo);
			activity.sendBroadcast(intent);
		}
	}
}
