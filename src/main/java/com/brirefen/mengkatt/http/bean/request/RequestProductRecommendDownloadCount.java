/*
 * Holds the fields of a recommended-product download count request. Callers fill it through the
 * setters, and the class never reads the values back.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientProductRecommendDownloadCount.
 */
public class RequestProductRecommendDownloadCount {

	/**
	 * Fields left unset keep Java defaults: 0 for the ints and null for the strings.
	 */
	private int productRecommendId;
	private String imeiCode;
	private String macAddress;
	private int packageNo;

	public void setProductRecommendId(int productRecommendId) {
		this.productRecommendId = productRecommendId;
	}

	public void setImeiCode(String imeiCode) {
		this.imeiCode = imeiCode;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setPackageNo(int packageNo) {
		this.packageNo = packageNo;
	}
}
