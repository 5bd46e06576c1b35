/*
 * Request body holding a single chartlet group ID, which stays null until setChartletGroupId is
 * called.
 */
package com.brirefen.mengkatt.http.been.request;

public class RequestChartletGroupLastInfo {

	private String chartletGroupId;

	public String getChartletGroupId() {
		return chartletGroupId;
	}

	public void setChartletGroupId(String chartletGroupId) {
		this.chartletGroupId = chartletGroupId;
	}

	@Override
	public String toString() {
		return "RequestChartletGroupLastInfo [chartletGroupId=" + chartletGroupId + "]";
	}

}
