/*
 * Install-report parameters: eleven device and package Strings, each with a getter and setter, and
 * a toString that prints all of them in declaration order.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * @Description 上传安装信息
 * 			请求安装信息参数封装
 */
public class RequestInstallDetails{
	/**
	 * The fields have no access modifier, so classes in this package can read them without the
	 * accessors, and each starts as null.
	 */
	String gateway;	          //网关
	String imeiCode;		  //手机imei码
	String macAddress;        //Mac地址
	/**
	 * Kept as a String here, while RequestAddSuggestionFeedback holds packageNo as an int.
	 */
	String packageNo;		  //安装包编号
	String phoneModel;		  //手机型号
	String phoneSystem;       //手机系统
	/**
	 * The field, getter, setter and toString all use the spelling softwareVision, so a rename must
	 * change all four.
	 */
	String softwareVision;     //软件版本
	String userRegion;      // 用户所在地区
	String phoneNum;        	//手机号
	String imsiCode;            //运营商代码
	String iccidCode;           //手机卡片iccid
	/**
	 * Each accessor stores or returns the reference without trimming or validation, so empty or
	 * null values pass through unchanged.
	 */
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
	@Override
	public String toString() {
		// Labelled ClientInstallDetails instead of the class name, and any unset field prints as
		// the text null.
		return "ClientInstallDetails [gateway=" + gateway + ", imeiCode="
				+ imeiCode + ", macAddress=" + macAddress + ", packageNo="
				+ packageNo + ", phoneModel=" + phoneModel + ", phoneSystem="
				+ phoneSystem + ", softwareVision=" + softwareVision
				+ ", userRegion=" + userRegion + ", phoneNum=" + phoneNum
				+ ", imsiCode=" + imsiCode + ", iccidCode=" + iccidCode + "]";
	}
	
	
	

}
