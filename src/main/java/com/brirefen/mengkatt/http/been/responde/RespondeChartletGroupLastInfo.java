/*
 * Wraps one ChartletGroupInfo; the field named chartletGroupId stores the whole group object, read
 * and written through plain accessors and printed by toString.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.ChartletGroupInfo;

public class RespondeChartletGroupLastInfo {

	private ChartletGroupInfo chartletGroupId;

	public ChartletGroupInfo getChartletGroupId() {
		return chartletGroupId;
	}

	public void setChartletGroupId(ChartletGroupInfo chartletGroupId) {
		this.chartletGroupId = chartletGroupId;
	}

	@Override
	public String toString() {
		return "RespondeChartletGroupLastInfo [chartletGroupId="
				+ chartletGroupId + "]";
	}

}
