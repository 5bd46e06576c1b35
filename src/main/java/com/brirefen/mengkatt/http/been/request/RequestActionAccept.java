/*
 * Request body for an app action, carrying the enterprise number, an action code and the device's
 * MAC and IMEI.
 */
package com.brirefen.mengkatt.http.been.request;

public class RequestActionAccept {
	public String packageNo; // 企业编号
	/**
	 * Because this is an int rather than a String, an unset action reads as 0, not null.
	 */
	public int appAction; // 动作
	public String macAddress; // MAC地址
	public String imeiCode; // IMEI串号

	public String getPackageNo() {
		return packageNo;
	}

	public void setPackageNo(String packageNo) {
		this.packageNo = packageNo;
	}

	public int getAppAction() {
		return appAction;
	}

	public void setAppAction(int appAction) {
		this.appAction = appAction;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getImeiCode() {
		return imeiCode;
	}

	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}

	@Override
	public String toString() {
		// The output begins with the ClientActionAccept label and lists all four fields.
		return "ClientActionAccept [packageNo=" + packageNo + ", appAction=" + appAction + ", macAddress=" + macAddress + ", imeiCode=" + imeiCode + "]";
	}
	
	
}
