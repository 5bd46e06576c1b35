/*
 * Holds a list of ChartletDetailInfo behind a getter and setter, and toString prints that list for
 * logging.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.ChartletDetailInfo;

import java.util.ArrayList;

public class RespondeChartletDetailList {

	/**
	 * Stays null until setChartletDetailList runs, so a caller reading it first gets null, not an
	 * empty list.
	 */
	private ArrayList<ChartletDetailInfo> chartletDetailList=null;

	public ArrayList<ChartletDetailInfo> getChartletDetailList() {
		return chartletDetailList;
	}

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
