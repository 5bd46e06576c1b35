package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientQueryJigsawList: paging, and userId when signed in.
 */
public class RequestJigsawList extends LoadData {

	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
