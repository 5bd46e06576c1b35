package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientQueryDialogBoxList: paging, and userId when signed in.
 */
public class RequestDialogBoxList extends LoadData {

	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
