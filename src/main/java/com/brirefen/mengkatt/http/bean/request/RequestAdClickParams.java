/*
 * Holds one ad click report. The class has only setters, so each field stays at its Java default
 * (0 or null) until it is set.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientRecordClickAdvertisement.
 */
public class RequestAdClickParams {

	private int advertisementId;
	private String imeiCode;
	private String macAddress;
	private int userId;

	public void setAdvertisementId(int advertisementId) {
		this.advertisementId = advertisementId;
	}

	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
