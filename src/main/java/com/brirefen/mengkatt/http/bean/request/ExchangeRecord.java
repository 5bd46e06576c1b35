/*
 * Base for the exchange-record requests: keeps the user id, exchange way and consumed score as
 * public Strings that subclasses extend with an item id.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * 导入兑换记录所需参数封装类
 */
public class ExchangeRecord {
	public String userId;
	public String exchangeWay;
	/**
	 * Held as a String, so no numeric check happens here.
	 */
	public String consumeScore;
	public String getExchangeWay() {
		return exchangeWay;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setExchangeWay(String exchangeWay) {
		this.exchangeWay = exchangeWay;
	}
	public String getConsumeScore() {
		return consumeScore;
	}
	public void setConsumeScore(String consumeScore) {
		this.consumeScore = consumeScore;
	}
	
}
