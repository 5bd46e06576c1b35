/*
 * Exchange-record request for a jigsaw, adding jigsawId to the inherited user, way and points
 * fields.
 */
package com.brirefen.mengkatt.http.been.request;

public class RequestJigsawExchangeRecord extends ExchangeRecord {
	
	// 拼图ID
	public String jigsawId;

	/**
	 * These overrides only repeat ExchangeRecord's accessors on the same inherited fields, so
	 * swapping in the base versions changes nothing.
	 */
	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String getExchangeWay() {
		return exchangeWay;
	}

	@Override
	public void setExchangeWay(String exchangeWay) {
		this.exchangeWay = exchangeWay;
	}

	@Override
	public String getConsumeScore() {
		return consumeScore;
	}

	@Override
	public void setConsumeScore(String consumeScore) {
		this.consumeScore = consumeScore;
	}

	public String getJigsawId() {
		return jigsawId;
	}

	public void setJigsawId(String jigsawId) {
		this.jigsawId = jigsawId;
	}

	@Override
	public String toString() {
		// Puts jigsawId first, then the inherited fields, which it reads directly.
		return "RequestJigsawExchangeRecord [jigsawId=" + jigsawId + ", userId=" + userId + ", exchangeWay=" + exchangeWay + ", consumeScore=" + consumeScore
				+ "]";
	}
	
	
}
