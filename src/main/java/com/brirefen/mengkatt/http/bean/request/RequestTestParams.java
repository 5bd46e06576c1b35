package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of the order queries (clientAlipayQueryOrder, clientWxQueryOrder).
 */
public class RequestTestParams {

	private String outTradeNo;
	private int userId;

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
