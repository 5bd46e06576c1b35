/*
 * Chartlet-group exchange request that adds chartletGroupId to the inherited user id, exchange way
 * and score, and leaves the inherited accessors unchanged.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * 导入贴图兑换结果所需参数封装类
 */
public class RequestAddChartletExchangeRecord extends ExchangeRecord {

	public String chartletGroupId;

	public String getChartletGroupId() {
		return chartletGroupId;
	}

	public void setChartletGroupId(String chartletGroupId) {
		this.chartletGroupId = chartletGroupId;
	}

	@Override
	public String toString() {
		// Prints the group id first, then the inherited fields, which it reads directly.
		return "RequestAddChartletExchangeRecord [chartletGroupId="
				+ chartletGroupId + ", userId=" + userId + ", exchangeWay="
				+ exchangeWay + ", consumeScore=" + consumeScore + "]";
	}

}
