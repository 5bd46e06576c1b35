/*
 * Response wrapping the list of small chartlets in a chartlet group.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.ChartletDetailInfo;

import java.util.ArrayList;

/**
 * @Description 获取贴图组中小贴图信息列表接口返回数据实体类、
 *				获取单个贴图组中贴图列表接口
 */
public class RespondChartletDetailList {

	/**
	 * Starts null, and the getter returns this same list, so callers must handle null and any
	 * edits they make reach this object.
	 */
	private ArrayList<ChartletDetailInfo> chartletDetailList = null;//小贴图列表

	//获取--小贴图列表
	public ArrayList<ChartletDetailInfo> getChartletDetailList() {
		return chartletDetailList;
	}

	//设置--小贴图列表
	public void setChartletDetailList(
			ArrayList<ChartletDetailInfo> chartletDetailList) {
		this.chartletDetailList = chartletDetailList;
	}

	@Override
	public String toString() {
		return "RespondeChartletDetailList [chartletDetailList="
				+ chartletDetailList + "]";
	}
	
	
	
	
}
