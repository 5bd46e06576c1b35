/*
 * Jigsaw exchange request that adds jigsawId to the inherited user id, exchange way and score.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * 导入拼图兑换所需参数封装类
 */
public class RequestJigsawExchangeRecord extends ExchangeRecord{

	//拼图Id
	public String jigsawId;

	/**
	 * These overrides read and write the same inherited fields as the ExchangeRecord accessors, so
	 * they behave the same as the base class.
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
		// Prints jigsawId first, then the inherited fields, which it reads directly.
		return "RequestJigsawExchangeRecord [jigsawId=" + jigsawId
				+ ", userId=" + userId + ", exchangeWay=" + exchangeWay
				+ ", consumeScore=" + consumeScore + "]";
	}
	
	
}
