package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientAddScore: scoreCode is one of Constant.AddScoreConstant.
 */
public class RequestAddScore {

	private String scoreCode;
	private int userId;

	public void setScoreCode(String scoreCode) {
		this.scoreCode = scoreCode;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
