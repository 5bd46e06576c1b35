package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientQueryMessageList: messages newer than queryDate ("yyyy-MM-dd HH:mm:ss").
 */
public class RequestQueryMessageList {

	private int userId;
	private String queryDate;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}
}
