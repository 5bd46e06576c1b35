/*
 * Selects WeChat pay by clearing the static useAlipay flag, which PayButtonClickListener and
 * UnlockStatusCallback read, and by moving the checked icon to it.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.R;

class SelectSecondPayMethodListener implements View.OnClickListener {
	final PayActivity activity;
	
	SelectSecondPayMethodListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		PayActivity.useAlipay = false;
		activity.wxpayIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_check_pressed));
        activity.alipayIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_check_normal));
	}
}
