/*
 * Base request body for an exchange record, holding the user, the exchange way and the consumed
 * points, all as strings.
 */
package com.brirefen.mengkatt.http.been.request;

/**
 * The fields are public, so subclasses read them directly in their toString methods, and each
 * field stays null until set.
 */
public class ExchangeRecord {
	// 用户ID
	public String userId;
	// 兑换方式
	public String exchangeWay;

	// 消耗的云点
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
