/*
 * Carries a list of ChartletGroupInfo through a plain getter and setter, and toString prints it
 * for logging.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.ChartletGroupInfo;

import java.util.ArrayList;

public class RespondeChartletGroupList {

	/**
	 * Null until set, so callers check before iterating.
	 */
	private ArrayList<ChartletGroupInfo> chartletGroupList=null;

	public ArrayList<ChartletGroupInfo> getChartletGroupList() {
		return chartletGroupList;
	}

	public void setChartletGroupList(
			ArrayList<ChartletGroupInfo> chartletGroupList) {
		this.chartletGroupList = chartletGroupList;
	}

	@Override
	public String toString() {
		return "RespondeChartletGroupList [chartletGroupList="
				+ chartletGroupList + "]";
	}

}
