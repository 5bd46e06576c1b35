/*
 * Reacts to connectivity changes on the chartlet detail screen, checking the shared
 * NetStateHelper.connected flag as well. Losing the network shows a toast, and restoring it
 * rebuilds the screen only when the offline view is showing.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.NetworkStateCallback;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.viewstate.ViewState;

/**
 * The Class ChartletDetailNetListener.
 */
class ChartletDetailNetListener extends NetworkStateCallback {

	/** The activity. */
	final ChartletDetailActivity activity;

	/**
	 * Instantiates a new chartlet detail net listener.
	 * 
	 * @param chartletDetailActivity
	 *            the chartlet detail activity
	 */
	ChartletDetailNetListener(ChartletDetailActivity chartletDetailActivity) {
		this.activity = chartletDetailActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see com.brirefen.mengkatt.callback.NetworkStateCallback#onNetworkLost()
	 */
	@Override
	public void onNetworkLost() {
		// The isFinishing check keeps a toast from appearing for an activity that is closing.
		if (!activity.isFinishing() && !NetStateHelper.connected) {
			activity.showShortToast(activity.getString(R.string.network_connection_not_available_please_check_network));
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.brirefen.mengkatt.callback.NetworkStateCallback#onNetworkRestored()
	 */
	@Override
	public void onNetworkRestored() {
		// A visible networkView marks a failed offline load, so a restore while content is shown
		// does nothing. Hiding it before initFromIntent makes a second restore callback skip the
		// reload.
		if (!activity.isFinishing() && NetStateHelper.connected && activity.networkView.getVisibility() == View.VISIBLE) {
			activity.showShortToast(activity.getString(R.string.network_connection_success));
			activity.networkView.setVisibility(View.GONE);
			activity.viewStateController.setState(ViewState.Success);
			activity.initFromIntent();
		}
	}

}
