/*
 * Asks for one chartlet group. userId is an int here, unlike the String userId in
 * RequestChartletGroupList, while the group id is a String.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientQueryChartletGroupInfo.
 */
public class RequestChartletGroupInfo {

	private int userId;
	private String chartletGroupId;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setChartletGroupId(String chartletGroupId) {
		this.chartletGroupId = chartletGroupId;
	}
}
