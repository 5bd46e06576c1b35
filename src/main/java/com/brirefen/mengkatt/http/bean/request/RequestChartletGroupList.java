package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of the chartlet group lists: paging, and userId when signed in.
 */
public class RequestChartletGroupList extends LoadData {

	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
