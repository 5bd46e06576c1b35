package com.brirefen.mengkatt.http.bean.request;

/**
 * Parameters of clientSaveUserIcon: the avatar as Base64 JPEG.
 */
public class ReqSaveUserIconParams {

	private String icon;
	private int userId;

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
