/*
 * Carries one finished app score report. Each of the six private fields is filled by its own
 * setter, and none can be read back from this class.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientAddAppScore: a finished score task of a recommended app.
 */
public class RequestAddAppScore {

	private int userId;
	private int appsId;
	/**
	 * scoreAmount and scoreType are plain strings, so their format is whatever the caller passes.
	 * The two int ids stay 0 if never set.
	 */
	private String scoreAmount;
	private String scoreType;
	private String imeiCode;
	private String macAddress;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setAppsId(int appsId) {
		this.appsId = appsId;
	}

	public void setScoreAmount(String scoreAmount) {
		this.scoreAmount = scoreAmount;
	}

	public void setScoreType(String scoreType) {
		this.scoreType = scoreType;
	}

	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
}
