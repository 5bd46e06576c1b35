/*
 * Response wrapping the information of one chartlet group, with a getter, a setter and a toString.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.ChartletGroupInfo;

/**
 * 获取单个贴图组信息接口返回值实体类
 */
public class RespondChartletGroupInfo {
	
	public ChartletGroupInfo getChartletGroup() {
		return chartletGroup;
	}

	public void setChartletGroup(ChartletGroupInfo chartletGroup) {
		this.chartletGroup = chartletGroup;
	}

	@Override
	public String toString() {
		return "RespondChartletGroupInfo{" +
				"chartletGroup=" + chartletGroup +
				'}';
	}

	/**
	 * Declared after the methods, which Java allows, and stays null until setChartletGroup is
	 * called.
	 */
	private ChartletGroupInfo chartletGroup;
}
