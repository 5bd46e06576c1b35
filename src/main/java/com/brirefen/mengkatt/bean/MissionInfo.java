/*
 * Holds one task: its content and score, both Strings, and an int state. The state is exposed as
 * getTaskState and setTaskState, though the field is named missionState.
 */
package com.brirefen.mengkatt.bean;

/**
 * 任务的实体类
 */
public class MissionInfo{
	String missionContent;//任务的内容
	String missionScore;//任务的值
	private int missionState;//任务的状态
	
	public String getMissionContent() {
		return missionContent;
	}
	public void setMissionContent(String missionContent) {
		this.missionContent = missionContent;
	}
	public String getMissionScore() {
		return missionScore;
	}
	public void setMissionScore(String missionScore) {
		this.missionScore = missionScore;
	}
	public int getTaskState() {
		return missionState;
	}
	public void setTaskState(int taskState) {
		this.missionState = taskState;
	}
	@Override
	public String toString() {
		return "MissionInfo [missionContent=" + missionContent
				+ ", missionScore=" + missionScore + "missionState=" + missionState + "]";
	}
	
}
