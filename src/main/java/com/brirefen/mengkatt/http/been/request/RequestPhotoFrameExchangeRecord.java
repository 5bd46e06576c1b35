/*
 * Exchange-record request for a photo frame, adding photoFrameId to the inherited user, way and
 * points fields.
 */
package com.brirefen.mengkatt.http.been.request;

public class RequestPhotoFrameExchangeRecord extends ExchangeRecord {

	// 相框ID
	public String photoFrameId;

	/**
	 * These overrides, and the ones below, act on the same inherited fields as ExchangeRecord's
	 * accessors.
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
		// Lists userId, photoFrameId, exchangeWay and consumeScore, reading each field directly.
		return "RequestPhotoFrameExchangeRecord [userId=" + userId + ", photoFrameId=" + photoFrameId + ", exchangeWay=" + exchangeWay + ", consumeScore="
				+ consumeScore + "]";
	}

}
