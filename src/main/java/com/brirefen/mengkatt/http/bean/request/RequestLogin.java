package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientLogin: platformKey is the platform's open id, platformName "01" QQ, "02" WeChat,
 * "03" Weibo.
 */
public class RequestLogin {

	private String packageNo;
	private String platformKey;
	private String platformName;

	public void setPackageNo(String packageNo) {
		this.packageNo = packageNo;
	}

	public void setPlatformKey(String platformKey) {
		this.platformKey = platformKey;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}
}
