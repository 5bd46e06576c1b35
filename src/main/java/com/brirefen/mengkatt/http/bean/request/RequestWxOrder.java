/*
 * Holds the fields of a WeChat order request, set one by one and never read back inside the class.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientRequestWxOrder.
 */
public class RequestWxOrder {

	private String packageNo;
	/**
	 * userId starts at 0, and softwarePlatform starts at null, unlike the "01" default that
	 * RequestTradeNo gives it.
	 */
	private int userId;
	private String softwarePlatform;
	private String clientIp;
	private String rechargeChannel;

	public void setPackageNo(String packageNo) {
		this.packageNo = packageNo;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setSoftwarePlatform(String softwarePlatform) {
		this.softwarePlatform = softwarePlatform;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public void setRechargeChannel(String rechargeChannel) {
		this.rechargeChannel = rechargeChannel;
	}
}
