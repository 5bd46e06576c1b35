/*
 * Turns payment result codes into screen actions; the log lines name 200 and 400 as WeChat results
 * and 0, 1 and 2 as Alipay ones. Both success codes save the trade number, pay time and locking
 * flag, toast and close the pay screen; the others only toast and log.
 */
package com.brirefen.mengkatt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.pay.alipay.AliPayResult;

class PayResultHandler extends Handler {
	final PayActivity activity;
	
	PayResultHandler(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 200:
				// pay_time feeds the five-minute check in UnlockStatusCallback.
				activity.prefs.put("pay_tradeNo", activity.outTradeNo);
				activity.prefs.put("pay_time", System.currentTimeMillis());
				activity.prefs.put("locking", true);
				activity.showShortToast(activity.getString(R.string.pay_success));
				activity.finish();
				LogUtils.i("微信支付成功");
				break;
			case 400:
				activity.showShortToast(activity.getString(R.string.pay_fail));
				LogUtils.i("微信支付失败");
				break;
			case 0:
				activity.showShortToast(activity.getString(R.string.results_confirm_pay));
				LogUtils.i("支付宝结果确认中...");
				break;
			case 1:
				// The Alipay success message carries its own trade number, which replaces the
				// activity's before saving.
				Bundle bundle = msg.getData();
				activity.outTradeNo = bundle.getString("aliPay_tradeNo");
				activity.prefs.put("pay_tradeNo", activity.outTradeNo);
				activity.prefs.put("pay_time", System.currentTimeMillis());
				activity.prefs.put("locking", true);
				activity.showLongToast(activity.getString(R.string.pay_success));
				activity.finish();
				LogUtils.i("支付宝支付成功");
				break;
			case 2:
				// msg.obj may be null; the failure toast still shows.
				AliPayResult result = (AliPayResult) msg.obj;
				if(result != null)
					LogUtils.i(result.toString());
				activity.showShortToast(activity.getString(R.string.pay_fail));
				LogUtils.i("支付宝支付失败");
				break;
		}
	}
}
