/*
 * Handles the reply to a WeChat order request. Prepay parameters go to launchWxPay. A null
 * response, missing parameters or a failed request instead dismiss the progress dialog, show an
 * order error and make the pay button clickable again.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondWxOrder;
import com.brirefen.mengkatt.util.DialogHelper;

class WxOrderCallback extends HttpCallback2 {
	final PayActivity activity;
	
	WxOrderCallback(PayActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		RespondWxOrder respond = Constant.gson.fromJson(result, RespondWxOrder.class);
		// Both the response and its prepay map must be non-null to launch payment.
		if(respond != null && respond.getPrepayParamMap() != null)
			activity.launchWxPay(respond.getPrepayParamMap());
		else if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
			DialogHelper.dismissDialog(activity.progressDialog);
			activity.showShortToast(activity.getString(R.string.submit_orders_exception));
			activity.tunePayButton.setClickable(true);
		}
	}
	
	@Override
	public void onFailure(String error) {
		super.onFailure(error);
		// This cleanup runs only while the dialog is showing; with no dialog showing, nothing is
		// reset.
		if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
			DialogHelper.dismissDialog(activity.progressDialog);
			activity.showShortToast(activity.getString(R.string.submit_orders_exception));
			activity.tunePayButton.setClickable(true);
		}
	}
}
