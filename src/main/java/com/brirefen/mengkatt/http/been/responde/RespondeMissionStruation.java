/*
 * Wraps one MissionStruationInfo in a field named user, exposed through getUser and setUser and
 * printed by toString.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.MissionStruationInfo;

public class RespondeMissionStruation {

	private MissionStruationInfo user;
	
	public MissionStruationInfo getUser() {
		return user;
	}

	public void setUser(MissionStruationInfo user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "RespondeMissionStruation [user=" + user + "]";
	}
	
}
