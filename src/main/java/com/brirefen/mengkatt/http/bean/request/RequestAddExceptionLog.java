/*
 * Collects one exception report as eight string fields, each set on its own. Any field the caller
 * skips stays null.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientAddExceptionLog.
 */
public class RequestAddExceptionLog {

	private String exceptionLog;
	private String exceptionCode;
	private String exceptionName;
	/**
	 * Unlike RequestPhoneParams, which copies these values from Constant.BaseRequestParame, this
	 * class leaves androidVersion, phoneModel and softwareVersion for the caller to set.
	 */
	private String androidVersion;
	private String gateway;
	private String phoneModel;
	/**
	 * recordDate is text rather than a date type, so its format is whatever the caller supplies.
	 */
	private String recordDate;
	private String softwareVersion;

	public void setExceptionLog(String exceptionLog) {
		this.exceptionLog = exceptionLog;
	}

	public void setExceptionCode(String exceptionCode) {
		this.exceptionCode = exceptionCode;
	}

	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}
}
