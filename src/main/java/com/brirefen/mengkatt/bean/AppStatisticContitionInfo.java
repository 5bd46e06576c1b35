/*
 * Holds one condition of a score task as a DbUtils row: the task and app it belongs to, its code
 * and time as in AppConditionInfo, and whether it is met. taskId and appId have setters but no
 * getters here, so they are written when a row is built.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A stored condition of a score task (AppStatisticTaskInfo), judged by TimerAction.
 */
@Table(name = "tb_app_statistic_contition_info")
public class AppStatisticContitionInfo extends EntityBase {
	/**
	 * An Integer, unlike appId, so the column can hold null when no task is set.
	 */
	@Column(column = "task_id")
	private Integer taskId;
	@Column(column = "app_id")
	private int appId;
	@Column(column = "code")
	private int code;
	@Column(column = "time")
	private long time;
	/**
	 * 1 = the condition is met.
	 */
	@Column(column = "is_finish")
	private int isFinish;

	public void setTaskId(Integer taskId) {
		this.taskId = taskId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getIsFinish() {
		return isFinish;
	}

	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}
}
