/*
 * Extends the sticker data with an address text and a background image resource id.
 */
package com.brirefen.mengkatt.chartlet.bean;

/**
 * 地理位置贴图实体对象
 * 
 */
public class PositonChartLetInfo extends ChartLetInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * 地理位置字符串描述
	 */
	public String addressString;

	/**
	 * 背景构成的图片ID
	 */
	int backgroundResouceId = -1;

	public String getAddressString() {
		return addressString;
	}

	public void setAddressString(String addressString) {
		this.addressString = addressString;
	}

	/**
	 * Returns -1 until a background resource id has been set.
	 */
	public int getBackgroundResouceId() {
		return backgroundResouceId;
	}

	public void setBackgroundResouceId(int backgroundResouceId) {
		this.backgroundResouceId = backgroundResouceId;
	}

}
