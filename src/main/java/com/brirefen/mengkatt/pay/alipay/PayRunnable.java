/*
 * Runs the Alipay PayTask for the helper's activity with the given order info and passes the raw
 * result string to handleResult on the same thread.
 */
package com.brirefen.mengkatt.pay.alipay;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

	final AliPayHelper helper;
	final String orderInfo;

	PayRunnable(AliPayHelper ah, String orderInfo) {
		helper = ah;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(helper.activity);
		String result = alipay.pay(orderInfo, true);
		helper.handleResult(result);
	}
}
