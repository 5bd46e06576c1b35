/*
 * Holds one place entry for display: a bitmap, an address string and a place name, set and read
 * through plain accessors with no persistence or checks.
 */
package com.brirefen.mengkatt.bean;

import android.graphics.Bitmap;

public class PositionContent {
	private Bitmap pisPosition;//图片
	private String currentAddr;//城市地理地址
	private String name;//地点名称
	public Bitmap getPisPosition() {
		return pisPosition;
	}
	/**
	 * Stores the given Bitmap reference as is, so later changes to that bitmap show here too.
	 */
	public void setPisPosition(Bitmap pisPosition) {
		this.pisPosition = pisPosition;
	}
	public String getCurrentAddr() {
		return currentAddr;
	}
	public void setCurrentAddr(String currentAddr) {
		this.currentAddr = currentAddr;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
