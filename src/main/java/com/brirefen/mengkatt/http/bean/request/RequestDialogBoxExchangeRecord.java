/*
 * Dialog-box exchange request that adds dialogBoxId to the user id, exchange way and score
 * inherited from ExchangeRecord.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * 导入对话框兑换结果所需参数封装类
 */
public class RequestDialogBoxExchangeRecord extends ExchangeRecord{

	public String dialogBoxId;	//对话框Id

	/**
	 * Each override reads or writes the same inherited field as the base accessor, so callers get
	 * the same result through either type.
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
		// Prints the user id before dialogBoxId, then the way and the score.
		return "RequestDialogBoxExchangeRecord [userId=" + userId
				+ ", dialogBoxId=" + dialogBoxId + ", exchangeWay="
				+ exchangeWay + ", consumeScore=" + consumeScore + "]";
	}
	
	
}
