/*
 * Request body for getting a trade number, made up of the platform code, the recharge channel and
 * the user ID.
 */
package com.brirefen.mengkatt.http.been.request;

public class RequestTradeNo {

	/**
	 * The default is the Android code, so callers on Android can leave it as it is.
	 */
	private String softwarePlatform = "01";//01：android 02：ios
	/**
	 * Both this and userId start as empty strings, not null, so a request built without setting
	 * them still has string values.
	 */
	private String rechargeChannel = "";
	private String userId = "";

	public String getSoftwarePlatform() {
		return softwarePlatform;
	}

	public void setSoftwarePlatform(String softwarePlatform) {
		this.softwarePlatform = softwarePlatform;
	}

	public String getRechargeChannel() {
		return rechargeChannel;
	}

	public void setRechargeChannel(String rechargeChannel) {
		this.rechargeChannel = rechargeChannel;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "RequestTradeNo [softwarePlatform=" + softwarePlatform + ", rechargeChannel=" + rechargeChannel + ", userId=" + userId + "]";
	}

}
