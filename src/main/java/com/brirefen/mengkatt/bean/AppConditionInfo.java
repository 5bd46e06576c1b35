package com.brirefen.mengkatt.bean;

/**
 * One condition of an app's score task (AppScoreInfo.conditionList): code 4 = open again the next
 * day; time = seconds the app must be used.
 */
public class AppConditionInfo {

	private int code;
	private long time;

	public int getCode() {
		return code;
	}

	public long getTime() {
		return time;
	}
}
