/*
 * Holds six int bonus flags, read and written through plain getters and setters and printed
 * together by toString.
 */
package com.brirefen.mengkatt.bean;

public class MissionStruationInfo {
	/**
	 * FINISH and UNFINISH are instance fields, not static, so they are read through an object,
	 * e.g. info.FINISH.
	 */
	public final int FINISH = 1;
    public final int UNFINISH = 0;
	/**
	 * No setter checks its argument against FINISH or UNFINISH, so any int is stored as given; a
	 * new object starts with every flag at 0, which equals UNFINISH.
	 */
	private int loginBonusFlag;
	private int shareQqBonusFlag;
	private int shareWeiboBonusFlag;
	private int shareWechatBonusFlag;
	private int useBonusFlag;
	private int shareWechatLinkBonusFlag;
	
	
	public int getLoginBonusFlag() {
		return loginBonusFlag;
	}
	public void setLoginBonusFlag(int loginBonusFlag) {
		this.loginBonusFlag = loginBonusFlag;
	}
	public int getShareQqBonusFlag() {
		return shareQqBonusFlag;
	}
	public void setShareQqBonusFlag(int shareQqBonusFlag) {
		this.shareQqBonusFlag = shareQqBonusFlag;
	}
	public int getShareWeiboBonusFlag() {
		return shareWeiboBonusFlag;
	}
	public void setShareWeiboBonusFlag(int shareWeiboBonusFlag) {
		this.shareWeiboBonusFlag = shareWeiboBonusFlag;
	}
	public int getShareWechatBonusFlag() {
		return shareWechatBonusFlag;
	}
	public void setShareWechatBonusFlag(int shareWechatBonusFlag) {
		this.shareWechatBonusFlag = shareWechatBonusFlag;
	}
	public int getUseBonusFlag() {
		return useBonusFlag;
	}
	public void setUseBonusFlag(int useBonusFlag) {
		this.useBonusFlag = useBonusFlag;
	}
	
	
	
	public int getShareWechatLinkBonusFlag() {
		return shareWechatLinkBonusFlag;
	}
	public void setShareWechatLinkBonusFlag(int shareWechatLinkBonusFlag) {
		this.shareWechatLinkBonusFlag = shareWechatLinkBonusFlag;
	}
	/**
	 * Prints all six flags in field order after the MissionStruation prefix, e.g. loginBonusFlag=1
	 * once login is set to FINISH.
	 */
	@Override
	public String toString() {
		return "MissionStruation [loginBonusFlag=" + loginBonusFlag
				+ ", shareQqBonusFlag=" + shareQqBonusFlag
				+ ", shareWeiboBonusFlag=" + shareWeiboBonusFlag
				+ ", shareWechatBonusFlag=" + shareWechatBonusFlag
				+ ", useBonusFlag=" + useBonusFlag + ", shareWechatLinkBonusFlag="
				+ shareWechatLinkBonusFlag + "]";
	}
	
	
	
	
}
