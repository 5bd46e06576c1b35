/*
 * Watches connectivity for the daily recommendation screen and treats a null productList as
 * meaning nothing has loaded. Losing the network toasts only when a list is held, and restoring it
 * retries the load only when none is held.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.NetworkStateCallback;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.viewstate.ViewState;

/**
 * The Class DailyRecommendNetListener.
 */
class DailyRecommendNetListener extends NetworkStateCallback {

	/** The activity. */
	final DailyRecommendActivity activity;

	/**
	 * Instantiates a new daily recommend net listener.
	 * 
	 * @param dailyRecommendActivity
	 *            the daily recommend activity
	 */
	DailyRecommendNetListener(DailyRecommendActivity dailyRecommendActivity) {
		this.activity = dailyRecommendActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see com.brirefen.mengkatt.callback.NetworkStateCallback#onNetworkLost()
	 */
	@Override
	public void onNetworkLost() {
		if (!NetStateHelper.connected) {
			if (activity.productList != null) {
				activity.showShortToast(activity.getString(R.string.network_connection_not_available_please_check_network));
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.brirefen.mengkatt.callback.NetworkStateCallback#onNetworkRestored()
	 */
	@Override
	public void onNetworkRestored() {
		if (NetStateHelper.connected) {
			// Loading is shown at once, and the request is posted to the activity handler 600 ms
			// later through DailyRecommendRetryTask, which calls loadRecommendList.
			if (activity.productList == null) {
				// 刷新布局,显示加载进度
				activity.viewStateManager.setState(ViewState.Loading);
				// 延迟加载数据
				activity.handler.postDelayed(new DailyRecommendRetryTask(this), 600L);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.brirefen.mengkatt.callback.NetworkStateCallback#onNetworkChanged()
	 */
	@Override
	public void onNetworkChanged() {
		super.onNetworkChanged();
	}
}
