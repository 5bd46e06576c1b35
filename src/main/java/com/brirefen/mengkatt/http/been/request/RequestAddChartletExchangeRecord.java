/*
 * Exchange-record request for a chartlet group, adding chartletGroupId to the user, way and points
 * it inherits.
 */
package com.brirefen.mengkatt.http.been.request;

public class RequestAddChartletExchangeRecord extends ExchangeRecord {

	// 表情组ID
	public String chartletGroupId;

	public String getChartletGroupId() {
		return chartletGroupId;
	}

	public void setChartletGroupId(String chartletGroupId) {
		this.chartletGroupId = chartletGroupId;
	}

	@Override
	public String toString() {
		// Reads the inherited public fields directly, so it shows the same values the getters
		// return.
		return "RequestAddChartletExchangeRecord [chartletGroupId=" + chartletGroupId + ", userId=" + userId + ", exchangeWay=" + exchangeWay
				+ ", consumeScore=" + consumeScore + "]";
	}

}
