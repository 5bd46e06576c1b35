/*
 * Paged chartlet-group response holding a list of groups and a separate total count, and toString
 * prints both.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.ChartletGroupInfo;

import java.util.ArrayList;

/**
 * @Description 分页获取原始贴图列表接口返回数据实体类
 */
public class RespondChartletGroupList {

	/**
	 * Starts null until it is set.
	 */
	private ArrayList<ChartletGroupInfo> chartletGroupList = null;
	/**
	 * Set independently of chartletGroupList, so nothing ties it to the list size: a page of 10
	 * groups can carry a count of 35.
	 */
	private int chartletGroupCount = 0;

	

	//获取--贴图组总个数
	public int getChartletGroupCount() {
		return chartletGroupCount;
	}

	//设置--贴图组总个数
	public void setChartletGroupCount(int chartletGroupCount) {
		this.chartletGroupCount = chartletGroupCount;
	}

	//获取--贴图组列表
	public ArrayList<ChartletGroupInfo> getChartletGroupList() {
		return chartletGroupList;
	}

	//设置--贴图组列表
	public void setChartletGroupList(
			ArrayList<ChartletGroupInfo> chartletGroupList) {
		this.chartletGroupList = chartletGroupList;
	}

	@Override
	public String toString() {
		return "RespondChartletGroupList{" +
				"chartletGroupList=" + chartletGroupList +
				", chartletGroupCount=" + chartletGroupCount +
				'}';
	}
}
