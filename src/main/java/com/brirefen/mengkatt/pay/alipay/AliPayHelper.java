/*
 * Runs an Alipay payment. requestTrade asks the server for order info, and TradeCallback stores
 * its out_trade_no in outTradeNo and calls startPay. PayRunnable then runs the Alipay PayTask on
 * its own thread, and handleResult posts the outcome to the caller's handler as a Message.
 */
package com.brirefen.mengkatt.pay.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;

public class AliPayHelper {
	String outTradeNo = null;

	private int payType;// 用户请求的支付类型
	private String userId = null;
	private String productId = null;
	private String systemName = null;
	private String appVersion = null;
	private Handler handler;
	Activity activity;

	public AliPayHelper(Activity activity, Handler handler, String userId, String productId, int payType) {
		this.activity = activity;
		this.handler = handler;
		this.userId = userId;
		this.productId = productId;
		this.payType = payType;
	}

	/**
	 * 启动支付
	 * 
	 * @param orderInfo
	 */
	public void startPay(String orderInfo) {
		Runnable payRunnable = new PayRunnable(this, orderInfo);
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public void requestTrade() {
		new HttpRequests(new TradeCallback(this)).clientRequestTrade(payType, userId, productId, buildSystemInfo(),
				Constant.BaseSet.PACKAGE_NO + "");
	}

	final void handleResult(String orignResult) {
		PayResult result = new PayResult(orignResult);

		String status = result.resultStatus;
		Message mesg = new Message();
		// Status 9000 gives what=1 with outTradeNo in the bundle under aliPay_tradeNo, and 8000
		// gives what=0. Any other status, null included, gives what=2. In every case obj holds the
		// parsed AliPayResult.
		if (TextUtils.equals(status, "9000")) {
			mesg.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("aliPay_tradeNo", outTradeNo);
			mesg.setData(bundle);
		} else if (TextUtils.equals(status, "8000")) {
			mesg.what = 0;
		} else {
			mesg.what = 2;
		}

		AliPayResult alipay = new AliPayResult(result.result);
		mesg.obj = alipay;
		handler.sendMessage(mesg);
	}

	private String buildSystemInfo() {
		return (!TextUtils.isEmpty(systemName) && !TextUtils.isEmpty(appVersion)) ? "system=" + systemName + "^"
				+ "version=" + appVersion : null;
	}

	public String getParamValue(String params, String param) {
		String value = null;
		String[] item = params.split("&");
		for (int i = 0; i < item.length; i++) {
			// Matches by substring and keeps the last match. For a=1&out_trade_no="x" the key
			// out_trade_no yields "x" with its quotes. A matching item without '=' throws
			// ArrayIndexOutOfBoundsException.
			if (item[i].contains(param)) {
				value = item[i].split("=")[1];
			}
		}
		return value;
	}
}
