/*
 * Request body that reports install details as eleven String fields describing the device, the
 * network, the software and the user's region.
 */
package com.brirefen.mengkatt.http.been.request;

public class RequestInstallDetails {
	/**
	 * The fields are package-private, so classes in this package can set them without the setters,
	 * and each starts as null.
	 */
	String gateway; // 网关
	String imeiCode; // IMEI串号
	String macAddress; // MAC地址
	String packageNo; // 企业编号
	String phoneModel; // 手机型号
	String phoneSystem; // 手机系统
	/**
	 * The spelling softwareVision is shared by the getter and setter, so renaming the field means
	 * renaming getSoftwareVision and setSoftwareVision too.
	 */
	String softwareVision; // 软件版本
	String userRegion; // 用户区域
	String phoneNum; // 手机号码
	/**
	 * Like the fields above it, this has a plain getter and setter and no default value.
	 */
	String imsiCode;
	String iccidCode;

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getImeiCode() {
		return imeiCode;
	}

	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getPackageNo() {
		return packageNo;
	}

	public void setPackageNo(String packageNo) {
		this.packageNo = packageNo;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getPhoneSystem() {
		return phoneSystem;
	}

	public void setPhoneSystem(String phoneSystem) {
		this.phoneSystem = phoneSystem;
	}

	public String getSoftwareVision() {
		return softwareVision;
	}

	public void setSoftwareVision(String softwareVision) {
		this.softwareVision = softwareVision;
	}

	public String getUserRegion() {
		return userRegion;
	}

	public void setUserRegion(String userRegion) {
		this.userRegion = userRegion;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getImsiCode() {
		return imsiCode;
	}

	public void setImsiCode(String imsiCode) {
		this.imsiCode = imsiCode;
	}

	public String getIccidCode() {
		return iccidCode;
	}

	public void setIccidCode(String iccidCode) {
		this.iccidCode = iccidCode;
	}

	/**
	 * The output prints all eleven fields in declaration order under the ClientInstallDetails
	 * label.
	 */
	@Override
	public String toString() {
		return "ClientInstallDetails [gateway=" + gateway + ", imeiCode=" + imeiCode + ", macAddress=" + macAddress + ", packageNo=" + packageNo + ", phoneModel="
				+ phoneModel + ", phoneSystem=" + phoneSystem + ", softwareVision=" + softwareVision + ", userRegion=" + userRegion + ", phoneNum=" + phoneNum
				+ ", imsiCode=" + imsiCode + ", iccidCode=" + iccidCode + "]";
	}

}
