package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientWxUnlock: the paid order that unlocks VIP.
 */
public class RequestWxUnlock {

	private int userId;
	private String tradeNo;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
}
