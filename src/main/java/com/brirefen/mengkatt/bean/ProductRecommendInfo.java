/*
 * Carries one recommended product: an id, a description and a URL, plus the APK download URL,
 * package name and local path. The fields are package-private, so classes in this package can read
 * them directly without the accessors.
 */
package com.brirefen.mengkatt.bean;

public class ProductRecommendInfo {
	String productRecommendId;
	String productRecommendDesc;
	String productRecommendUrl;
	String apkDownloadUrl;
	String apkPackageName;
	public String getApkLocalPath() {
		return apkLocalPath;
	}
	public void setApkLocalPath(String apkLocalPath) {
		this.apkLocalPath = apkLocalPath;
	}
	public String getApkPackageName() {
		return apkPackageName;
	}
	public void setApkPackageName(String apkPackageName) {
		this.apkPackageName = apkPackageName;
	}
	/**
	 * apkLocalPath is declared after its accessors, which Java allows; it stays null until
	 * setApkLocalPath is called.
	 */
	String apkLocalPath;
	public String getProductRecommendId() {
		return productRecommendId;
	}
	public void setProductRecommendId(String productRecommendId) {
		this.productRecommendId = productRecommendId;
	}
	public String getProductRecommendDesc() {
		return productRecommendDesc;
	}
	public void setProductRecommendDesc(String productRecommendDesc) {
		this.productRecommendDesc = productRecommendDesc;
	}
	public String getProductRecommendUrl() {
		return productRecommendUrl;
	}
	public void setProductRecommendUrl(String productRecommendUrl) {
		this.productRecommendUrl = productRecommendUrl;
	}
	public String getApkDownloadUrl() {
		return apkDownloadUrl;
	}
	public void setApkDownloadUrl(String apkDownloadUrl) {
		this.apkDownloadUrl = apkDownloadUrl;
	}
	/**
	 * toString prints only the first four fields and omits apkPackageName and apkLocalPath.
	 */
	@Override
	public String toString() {
		return "ProductRecommendInfo [productRecommendId=" + productRecommendId + ", productRecommendDesc="
		        + productRecommendDesc + ", productRecommendUrl=" + productRecommendUrl + ", apkDownloadUrl=" + apkDownloadUrl + "]";
	}
}
