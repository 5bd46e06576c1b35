/*
 * Holds one row of the tb_daily_app_statistic_info table through xUtils annotations: a user id, an
 * app id, the app's package name, a current state, an int openTiem and the first open time.
 * Callers fill it through the setters and read it back through the getters, and nothing here
 * computes or checks a value.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 程序打开统计
 */ 
@Table(name = "tb_daily_app_statistic_info")
public class DailyAppStatisticInfo extends EntityBase{
	@Column(column = "user_id")
	private int userId;
	@Column(column = "app_id")
	private int appId;
	@Column(column = "app_package_name")
	private String appPackageName;
	@Column(column = "current_state")
	int currentState=0;
	@Column(column = "open_tiem")
	int openTiem =0;
	@Column(column = "first_open_time")
	long firstOpenTime=0;
	
	
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public int getCurrentState() {
		return currentState;
	}

	public void setCurrentState(int currentState) {
		this.currentState = currentState;
	}

	public long getFirstOpenTime() {
		return firstOpenTime;
	}

	public void setFirstOpenTime(long firstOpenTime) {
		this.firstOpenTime = firstOpenTime;
	}
	

	public int getOpenTiem() {
		return openTiem;
	}

	public void setOpenTiem(int openTiem) {
		this.openTiem = openTiem;
	}

	public DailyAppStatisticInfo() {
		super();
	}


	@Override
	public String toString() {
		// Lists all six mapped fields; appPackageName prints as null when it was never set.
		return "AppStatisticBaseInfo [userId=" + userId + ", appId=" + appId + ", appPackageName=" + appPackageName + ", currentState="
				+ currentState + ", openTiem=" + openTiem + ", firstOpenTime=" + firstOpenTime+ "]";
	}
}
