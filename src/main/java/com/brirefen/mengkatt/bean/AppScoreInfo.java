/*
 * Plain in-memory score record with no database annotations, holding a score type and an amount,
 * both as strings, plus an optional list of conditions.
 */
package com.brirefen.mengkatt.bean;

import java.util.ArrayList;

/**
 * 说明：app赚取积分信息 包括：赚取类型、积分数值
 */
public class AppScoreInfo {

	private String scoreType; // 积分类型
	private String scoreAmount; // 积分值
	/**
	 * Stays null until setConditionList is called, so readers must handle a missing list; toString
	 * then prints null.
	 */
	private ArrayList<AppConditionInfo> conditionList = null;  // 应用安装、下载条件

	public ArrayList<AppConditionInfo> getConditionList() {
		return conditionList;
	}

	public void setConditionList(ArrayList<AppConditionInfo> conditionList) {
		this.conditionList = conditionList;
	}

	public String getScoreAmount() {
		return scoreAmount;
	}

	public void setScoreAmount(String scoreAmount) {
		this.scoreAmount = scoreAmount;
	}

	public String getScoreType() {
		return scoreType;
	}

	public void setScoreType(String scoreType) {
		this.scoreType = scoreType;
	}
    
	@Override
	public String toString() {
		return "AppScoreInfo [conditionList=" + conditionList
				+ ", scoreAmount=" + scoreAmount + ", scoreType=" + scoreType
				+ "]";
	}

	
	
	
	
}
