/*
 * Sets the pay screen's price and title from the server's recharge amount response.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondRechargeAmount;

class RechargeAmountCallback extends HttpCallback2 {
	final PayActivity activity;
	
	RechargeAmountCallback(PayActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		RespondRechargeAmount respond = Constant.gson.fromJson(result, RespondRechargeAmount.class);
		// A null parse result leaves the price and both labels as they were.
		if(respond != null) {
			activity.price = respond.getParamValue();
			// The price gets a fullwidth currency sign and a space in front, e.g. 30 shows as that
			// sign, a space and 30.
			activity.priceView.setText("\uffe5 " + activity.price);
			activity.nameView.setText(activity.vipTitle);
			
		}
	}
}
