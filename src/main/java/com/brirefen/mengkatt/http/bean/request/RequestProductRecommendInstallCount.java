/*
 * Holds the fields of a recommended-product install count request, set one by one and never read
 * back inside the class.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientProductRecommendInstallCount.
 */
public class RequestProductRecommendInstallCount {

	/**
	 * Unset fields stay at 0 or null.
	 */
	private int productRecommendId;
	private String imeiCode;
	private String macAddress;

	public void setProductRecommendId(int productRecommendId) {
		this.productRecommendId = productRecommendId;
	}

	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
}
