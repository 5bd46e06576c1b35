/*
 * Carries one app download count report. It is filled only through setters, and int fields left
 * unset stay 0.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientAppDownloadCount.
 */
public class RequestAppDownloadCount {

	private int appsId;
	private String imeiCode;
	private String macAddress;
	/**
	 * packageNo is an int here, while RequestLogin takes its packageNo as a String.
	 */
	private int packageNo;

	public void setAppsId(int appsId) {
		this.appsId = appsId;
	}

	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setPackageNo(int packageNo) {
		this.packageNo = packageNo;
	}
}
