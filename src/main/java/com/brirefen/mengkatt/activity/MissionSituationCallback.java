/*
 * Receives the user's progress on each score mission and passes the parsed situation to
 * MyScoreActivity through the owning MyScoreMissionCallback, which starts this request once the
 * mission list is shown.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.bean.MissionSituationInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondMissionSituation;

class MissionSituationCallback extends HttpCallback2{
	final MyScoreMissionCallback owner;
	MissionSituationInfo missionSituation=null;
	
	MissionSituationCallback(MyScoreMissionCallback owner){
		this.owner=owner;
	}
	
	@Override
    public void onSuccess(String result) {
		super.onSuccess(result);
		RespondMissionSituation respondMissionSituation = 
				Constant.gson.fromJson(result, RespondMissionSituation.class);
		// updateMissionStates receives getUser() as parsed, null included. The last value stays in
		// missionSituation.
		missionSituation = respondMissionSituation.getUser();
		
		// 重新加载数据
		owner.activity.updateMissionStates(missionSituation);
	}
	
	@Override
    public void onFailure(String result) {
		// On failure the mission states are not updated.
		super.onFailure(result);
	}
}
