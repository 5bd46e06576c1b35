package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of the order requests (clientRequestTradeNo, clientRequestAlipayOrder).
 */
public class RequestTradeNo {

	/**
	 * Platform code is 01 for Android and 02 for iOS, so this default sends 01.
	 */
	private String softwarePlatform = "01";//01：android 02：ios
	private String rechargeChannel = "";
	private int userId = -1;
	private String appId;
	private String appenv;
	private String packageNo;

	public void setSoftwarePlatform(String softwarePlatform) {
		this.softwarePlatform = softwarePlatform;
	}

	public void setRechargeChannel(String rechargeChannel) {
		this.rechargeChannel = rechargeChannel;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppenv(String appenv) {
		this.appenv = appenv;
	}

	public void setPackageNo(String packageNo) {
		this.packageNo = packageNo;
	}
}
