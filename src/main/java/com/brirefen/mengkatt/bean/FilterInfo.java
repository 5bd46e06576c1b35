package com.brirefen.mengkatt.bean;

/**
 * One entry of the filter strip: its name, preview image and filter code.
 */
public class FilterInfo {

	private String name;
	private int filterCode;
	private int resId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFilterCode() {
		return filterCode;
	}

	public void setFilterCode(int filterCode) {
		this.filterCode = filterCode;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
}
