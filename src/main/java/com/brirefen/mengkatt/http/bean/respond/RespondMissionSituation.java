/*
 * Response wrapping mission-situation data in a field named user, which is null until set.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.MissionSituationInfo;

/**
 * @Description 获取作用于登陆时的限免、任务、导线状态接口返回数据实体类
 */
public class RespondMissionSituation {

	private MissionSituationInfo user;

	public MissionSituationInfo getUser() {
		return user;
	}

	public void setUser(MissionSituationInfo user) {
		this.user = user;
	}

	@Override
	public String toString() {
		// Prints the wrapped object under the label user.
		return "RespondeMissionStruation [user=" + user + "]";
	}
	
	
}
