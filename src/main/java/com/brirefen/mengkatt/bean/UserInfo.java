/*
 * Plain holder of the user's id, score, VIP flag, draw count and icon URL. Every field has a
 * getter and a setter, so the same object serves as the parsed reply and as the copy the app
 * updates later.
 */
package com.brirefen.mengkatt.bean;

/**
 * The signed-in user (userId -1 = not signed in), and the "user" of clientLoadUserInfo's reply.
 */
public class UserInfo {

	/**
	 * A new instance therefore counts as signed out until setUserId gives it a real id.
	 */
	private int userId = -1;
	private int userScore;
	/**
	 * 1 = VIP (unlocked).
	 */
	private int unlockFlag;
	private int drawTimes;
	private String iconUrl;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserScore() {
		return userScore;
	}

	public void setUserScore(int userScore) {
		this.userScore = userScore;
	}

	public int getUnlockFlag() {
		return unlockFlag;
	}

	public void setUnlockFlag(int unlockFlag) {
		this.unlockFlag = unlockFlag;
	}

	public int getDrawTimes() {
		return drawTimes;
	}

	public void setDrawTimes(int drawTimes) {
		this.drawTimes = drawTimes;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	@Override
	public String toString() {
		// Prints every field, which makes a parsed reply easy to inspect.
		return "UserInfo [userId=" + userId + ", userScore=" + userScore + ", unlockFlag=" + unlockFlag
				+ ", drawTimes=" + drawTimes + ", iconUrl=" + iconUrl + "]";
	}
}
