package com.brirefen.mengkatt.http.bean.respond;

/**
 * Reply of clientWxQueryOrder: the paid order's trade number.
 */
public class RespondWxQueryOrder {

	private String tradeNo;

	public String getTradeNo() {
		return tradeNo;
	}
}
