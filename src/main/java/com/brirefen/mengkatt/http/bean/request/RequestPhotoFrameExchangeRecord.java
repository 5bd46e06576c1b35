/*
 * Photo-frame exchange request that adds photoFrameId to the user id, exchange way and score
 * inherited from ExchangeRecord.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * 导入照片相框兑换所需参数封装类
 */
public class RequestPhotoFrameExchangeRecord extends ExchangeRecord {

	public String photoFrameId;	//照片相框Id

	/**
	 * Has the same body as the base accessor, and the overrides here and below change no behaviour
	 * from ExchangeRecord.
	 */
	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPhotoFrameId() {
		return photoFrameId;
	}

	public void setPhotoFrameId(String photoFrameId) {
		this.photoFrameId = photoFrameId;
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

	@Override
	public String toString() {
		// Prints the user id, then photoFrameId, the way and the score, reading each field
		// directly.
		return "RequestPhotoFrameExchangeRecord [userId=" + userId
				+ ", photoFrameId=" + photoFrameId + ", exchangeWay="
				+ exchangeWay + ", consumeScore=" + consumeScore + "]";
	}
	
	
}
