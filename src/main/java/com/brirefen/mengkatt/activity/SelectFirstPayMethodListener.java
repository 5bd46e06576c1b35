/*
 * Selects Alipay by setting the static useAlipay flag, which PayButtonClickListener and
 * UnlockStatusCallback read, and by moving the checked icon to it.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.R;

class SelectFirstPayMethodListener implements View.OnClickListener {
	final PayActivity activity;
	
	SelectFirstPayMethodListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		PayActivity.useAlipay = true;
		activity.alipayIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_check_pressed));
        activity.wxpayIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.pay_check_normal));
	}
}
