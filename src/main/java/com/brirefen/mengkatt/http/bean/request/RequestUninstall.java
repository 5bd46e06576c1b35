/*
 * Holds the device identifiers for an uninstall report, filled only through the setters.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientUninstall.
 */
public class RequestUninstall {

	private String imeiCode;
	private String macAddress;

	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
}
