package com.brirefen.mengkatt.http.bean.request;

/**
 * @Description 上传用户动作  参数
 */
public class RequestActionAccept {
	/**
	 * The package number is a String here, unlike the int package number in
	 * RequestAddSuggestionFeedback.
	 */
	public String packageNo;		//安装包编号
	/**
	 * This is an int, so an action that is never set is sent as 0 rather than left empty.
	 */
	public int appAction;			//动作号
	public String macAddress;		//手机mac地址
	public String imeiCode;			//手机imei码
	
	/**
	 * @return the packageNo
	 */
	public String getPackageNo() {
		return packageNo;
	}
	/**
	 * @param packageNo the packageNo to set
	 */
	public void setPackageNo(String packageNo) {
		this.packageNo = packageNo;
	}
	/**
	 * @return the appAction
	 */
	public int getAppAction() {
		return appAction;
	}
	/**
	 * @param appAction the appAction to set
	 */
	public void setAppAction(int appAction) {
		this.appAction = appAction;
	}
	/**
	 * @return the macAddress
	 */
	public String getMacAddress() {
		return macAddress;
	}
	/**
	 * @param macAddress the macAddress to set
	 */
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	/**
	 * @return the imeiCode
	 */
	public String getImeiCode() {
		return imeiCode;
	}
	/**
	 * @param imeiCode the imeiCode to set
	 */
	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}
	@Override
	public String toString() {
		// Prints all four fields, including the MAC address and IMEI in full.
		return "ClientActionAccept [packageNo=" + packageNo + ", appAction="
				+ appAction + ", macAddress=" + macAddress + ", imeiCode="
				+ imeiCode + "]";
	}
	
}
