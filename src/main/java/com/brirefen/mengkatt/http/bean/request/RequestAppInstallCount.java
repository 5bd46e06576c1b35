/*
 * Carries one app install count report. It has the same appsId, imeiCode and macAddress fields as
 * RequestAppDownloadCount but no packageNo, and all are set through setters only.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientAppInstallCount.
 */
public class RequestAppInstallCount {

	private int appsId;
	private String imeiCode;
	private String macAddress;

	public void setAppsId(int appsId) {
		this.appsId = appsId;
	}

	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
}
