/*
 * Retry action for the location search: with no network it only shows a toast. Otherwise it resets
 * the search, sets the app's fixFrequency to 0, gives the app this activity's handler and then
 * calls setLocationOption.
 */
package com.brirefen.mengkatt.activity;

import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.util.NetworkUtils;
import com.brirefen.mengkatt.widget.ThirdClickCallback;
import com.brirefen.mengkatt.widget.ToastHelper;

class PositionRetryClickListener implements ThirdClickCallback {
	final PositionActivity activity;
	
	PositionRetryClickListener(PositionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick() {
		if(!NetworkUtils.getInstance().isNetworkConnected(activity.getApplicationContext())) {
			ToastHelper.getInstance(activity.getApplicationContext()).show(activity.getString(R.string.network_anomaly_failed_load), Toast.LENGTH_SHORT);
			return;
		}
		
		activity.resetSearch();
		activity.app.fixFrequency = 0;
		activity.app.setHandler(activity.handler);
		activity.app.setLocationOption();
	}
}
