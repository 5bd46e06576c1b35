/*
 * Request callback for a chartlet exchange that makes the clicked view clickable again when the
 * request fails.
 */
package com.brirefen.mengkatt.view;

import android.view.View;

import com.brirefen.mengkatt.callback.HttpCallback2;

class ExchangeRequestCallback extends HttpCallback2 {
	ChartletExchangeClickListener owner;
	View view;

	ExchangeRequestCallback(ChartletExchangeClickListener listener, View v) {
		owner = listener;
		view = v;
	}

	@Override
	public void onFailure(String error) {
		view.setClickable(true);
	}
}
