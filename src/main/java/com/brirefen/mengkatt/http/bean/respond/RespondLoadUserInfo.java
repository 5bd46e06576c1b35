/*
 * Wraps the reply's UserInfo, with a getter and a readable dump.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.UserInfo;

/**
 * Reply of clientLoadUserInfo.
 */
public class RespondLoadUserInfo {

	private UserInfo user;

	public UserInfo getUser() {
		return user;
	}

	@Override
	public String toString() {
		// Concatenation prints "null" when user is unset.
		return "RespondLoadUserInfo [user=" + user + "]";
	}
}
