/*
 * Request body for submitting suggestion feedback with its text, the user ID and the phone model.
 */
package com.brirefen.mengkatt.http.been.request;

public class RequestAddSuggestionFeedback {

	/**
	 * Starts as an empty string rather than null, so a request built without setting it still
	 * carries content.
	 */
	private String suggestionFeedbackContent = ""; // 意见反馈内容
	/**
	 * Starts at -1 until setUserId is called, and it is an int here, unlike the String user IDs in
	 * ExchangeRecord.
	 */
	private int userId = -1; // 用户ID
	/**
	 * Has no default, so it stays null unless setPhoneModel is called.
	 */
	private String phoneModel; // 手机型号

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getSuggestionFeedbackContent() {
		return suggestionFeedbackContent;
	}

	public void setSuggestionFeedbackContent(String suggestionFeedbackContent) {
		this.suggestionFeedbackContent = suggestionFeedbackContent;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "RequestAddSuggestionFeedback [suggestionFeedbackContent=" + suggestionFeedbackContent + ", userId=" + userId + ", phoneModel=" + phoneModel + "]";
	}

}
