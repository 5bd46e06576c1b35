/*
 * Parses the trade reply into RespondTradeParams and, when it has order info, stores that info's
 * out_trade_no on the helper and then starts payment.
 */
package com.brirefen.mengkatt.pay.alipay;

import android.text.TextUtils;
import android.util.Log;

import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondTradeParams;

class TradeCallback extends HttpCallback2 {
	final AliPayHelper helper;

	TradeCallback(AliPayHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onSuccess(String kjson) {
		super.onSuccess(kjson);
		RespondTradeParams retp = Constant.gson.fromJson(kjson, RespondTradeParams.class);
		if (retp != null) {
			String orderInfo = retp.getOrderInfo();
			if (!TextUtils.isEmpty(orderInfo)) {
				// This is set before startPay so that handleResult, which runs later on the pay
				// thread, can put the number into the success message.
				helper.outTradeNo = helper.getParamValue(orderInfo, "out_trade_no");
				helper.startPay(orderInfo);
			}
		}
	}

	@Override
	public void onFailure(String errCode) {
		super.onFailure(errCode);
		Log.d("log", "支付网络异常网络异常" + errCode);
	}
}
