/*
 * Carries the order info string that a trade request returns; TradeCallback reads it to start an
 * Alipay payment.
 */
package com.brirefen.mengkatt.http.bean.respond;

public class RespondTradeParams {
	
	String orderInfo;

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

}
