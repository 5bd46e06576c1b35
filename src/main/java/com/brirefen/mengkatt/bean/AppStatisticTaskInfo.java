/*
 * Persists one score task per row in tb_app_statistic_task_info: the app id, the score type and
 * amount as strings, and whether the task has been sent, stored in column is_send.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tb_app_statistic_task_info")
public class AppStatisticTaskInfo  extends EntityBase {
	@Column(column = "app_id")
	private int appId; // 应用id
	@Column(column = "score_type")
	private String scoreType;  // 积分的任务类型   
	@Column(column = "score_amount")
	private String scoreAmount; // 积分值
	@Column(column = "is_send")
	private boolean  isSend; // 是否已经上报过服务器
 
 
	/**
	 * The boolean accessors are named isSend and setSend; toString prints the id, type and amount
	 * but not this flag.
	 */
	public boolean isSend() {
		return isSend;
	}
	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}
	public int getAppId() {
		return appId;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public String getScoreType() {
		return scoreType;
	}
	public void setScoreType(String scoreType) {
		this.scoreType = scoreType;
	}
	public String getScoreAmount() {
		return scoreAmount;
	}
	public void setScoreAmount(String scoreAmount) {
		this.scoreAmount = scoreAmount;
	}
	@Override
	public String toString() {
		return "AppStatisticTaskInfo [appId=" + appId + ", scoreType="
				+ scoreType + ", scoreAmount=" + scoreAmount + "]";
	}
	 
   
	
	


	
}
