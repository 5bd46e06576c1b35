/*
 * Persists per-user, per-app usage state in table tb_app_statistic_base_info through the xUtils
 * annotations, with every field a column. It carries the app's id and package name, a state
 * integer starting at 0, an open count and the time of the first open, with plain accessors and a
 * toString over all six fields.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tb_app_statistic_base_info")
public class AppStatisticBaseInfo extends EntityBase{

	@Column(column = "user_id")
	private int userId;	// 用户id
	@Column(column = "app_id")
	private int appId;	// 应用id
	@Column(column = "app_package_name")
	private String appPackageName;  // 应用包名
	@Column(column = "current_state")
	int currentState =0;  // 当前状态 初始为0
	/**
	 * open_tiem is the column name the table stores, so changing it would map this field to a
	 * column that existing databases do not have.
	 */
	@Column(column = "open_tiem")
	int openTiem =0;   // 打开该应用的次数 
	@Column(column = "first_open_time")
	long firstOpenTime = 0;   // 打开该应用的第一次时间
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
	
	@Override
	public String toString() {
		return "AppStatisticBaseInfo [userId=" + userId + ", appId=" + appId
				+ ", appPackageName=" + appPackageName + ", currentState="
				+ currentState + ", openTiem=" + openTiem + ", firstOpenTime="
				+ firstOpenTime + "]";
	}
	 
	
	
	


	
}
