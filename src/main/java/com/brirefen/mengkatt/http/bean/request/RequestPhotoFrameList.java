package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientQueryPhotoFrameList: paging, and userId when signed in.
 */
public class RequestPhotoFrameList extends LoadData {

	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
