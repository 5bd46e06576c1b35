package com.brirefen.mengkatt.bean;

/**
 * One row of the personal center menu: title, icon (also its identity), unread count, and whether
 * it is enabled and shown in VIP style.
 */
public class PersonalCenterInfo {

	private String title;
	private int resID;
	private int messageCount;
	private boolean enable;
	private boolean vip;

	public PersonalCenterInfo(String title, int resID, boolean enable, boolean vip) {
		this.title = title;
		this.resID = resID;
		this.enable = enable;
		this.vip = vip;
	}

	public String getTitle() {
		return title;
	}

	public int getResID() {
		return resID;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}
}
