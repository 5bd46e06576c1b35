/*
 * Carries one int flag per bonus task: daily first login, sharing to QQ, Weibo, WeChat friends and
 * WeChat moments, and using an emoticon. FINISH and UNFINISH name the values 1 and 0. Every flag
 * starts at 0, so a new object reads as all unfinished.
 */
package com.brirefen.mengkatt.bean;

/**
 * 任务情况实体类
 */
public class MissionSituationInfo {

	/**
	 * These are instance fields, not static, so they must be read through an object.
	 */
	public final int FINISH = 1;
	public final int UNFINISH = 0;

	private int loginBonusFlag;// 每天首次登录送积分标志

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
	 * The flag fields are declared below their accessors; field order has no effect on how Java
	 * resolves them.
	 */
	private int shareQqBonusFlag;// 分享QQ至好友送积分标志

	private int shareWeiboBonusFlag;// 分享新浪微博至好友送积分标志

	private int shareWechatBonusFlag;// 分享微信至好友送积分标志

	private int shareWechatLinkBonusFlag;// 分享微信朋友圈送积分标志

	private int useBonusFlag;// 使用表情送积分标志

	@Override
	public String toString() {
		// The label reads MissionStruation. Fields print in declaration order, except
		// shareWechatLinkBonusFlag, which comes last.
		return "MissionStruation [loginBonusFlag=" + loginBonusFlag + ", shareQqBonusFlag=" + shareQqBonusFlag
				+ ", shareWeiboBonusFlag=" + shareWeiboBonusFlag + ", shareWechatBonusFlag=" + shareWechatBonusFlag
				+ ", useBonusFlag=" + useBonusFlag + ", shareWechatLinkBonusFlag=" + shareWechatLinkBonusFlag + "]";
	}
}
