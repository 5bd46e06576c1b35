/*
 * Checks the conditions for a payment before starting one: a network, a logged-in user and, for
 * WeChat pay, an installed WeChat app. It then passes the user id to the activity's dispatchPay.
 * Each failed check shows a toast and returns without paying. A user id of -1 also opens the
 * personal center so the user can log in.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.widget.ToastHelper;

class PayButtonClickListener implements View.OnClickListener {
	final PayActivity activity;
	
	PayButtonClickListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(!NetStateHelper.connected) {
			activity.showShortToast(activity.getString(R.string.network_connection_not_available_please_check_network));
			return;
		}
		
		int userId = BaseApplication.baseInstance().mUser.getUserId();
		if(userId == -1) {
			activity.showShortToast(activity.getString(R.string.please_login));
			Intent intent = new Intent(activity, PersonalCenterActivity.class);
			activity.startActivity(intent);
			return;
		}
		
		// useAlipay is a static flag set by the two pay-method listeners; false means the WeChat
		// route.
		if(!PayActivity.useAlipay) { // 选择微信支付
			if(!activity.wxApi.isWXAppInstalled()) {
				String pay_with_weixin = String.format(activity.getString(R.string.client_not_installed), activity.getString(R.string.weixin), activity.getString(R.string.pay));
				ToastHelper.getInstance(activity.getApplicationContext()).show(pay_with_weixin, Toast.LENGTH_SHORT);
				return;
			}
			// Only the WeChat route disables the button and shows a progress dialog;
			// WxOrderCallback undoes both when the order fails.
			activity.tunePayButton.setClickable(false);
			activity.progressDialog = DialogHelper.showProgressDialog(activity, activity.getString(R.string.please_wait_submit_orders));
		}
		
		// Reached with either pay method selected; dispatchPay takes the chosen one.
		activity.dispatchPay(userId);
	}
}
