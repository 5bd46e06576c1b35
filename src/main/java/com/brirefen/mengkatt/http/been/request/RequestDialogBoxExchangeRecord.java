/*
 * Exchange-record request for a dialog box, adding dialogBoxId to the inherited user, way and
 * points fields.
 */
package com.brirefen.mengkatt.http.been.request;

public class RequestDialogBoxExchangeRecord extends ExchangeRecord {
	
	// 背景框ID
	public String dialogBoxId;

	/**
	 * Each override reads or writes the same inherited field that ExchangeRecord's accessor uses,
	 * so they behave exactly like the base methods.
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

	public String getDialogBoxId() {
		return dialogBoxId;
	}

	public void setDialogBoxId(String dialogBoxId) {
		this.dialogBoxId = dialogBoxId;
	}

	@Override
	public String toString() {
		// Lists the inherited fields and dialogBoxId, with dialogBoxId placed second.
		return "RequestDialogBoxExchangeRecord [userId=" + userId + ", dialogBoxId=" + dialogBoxId + ", exchangeWay=" + exchangeWay + ", consumeScore="
				+ consumeScore + "]";
	}



	
	
}
