/*
 * Loads the score mission list for MyScoreActivity. A non-empty list gets an adapter and starts a
 * MissionSituationCallback request for the current user's progress. An empty list or a failed
 * request falls back to initMissions.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.adapter.MissionAdapter;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.respond.RespondLoadMissionList;

import java.util.ArrayList;

class MyScoreMissionCallback extends HttpCallback2{
	final MyScoreActivity activity;
	
	MyScoreMissionCallback(MyScoreActivity activity){
		this.activity=activity;
	}
	
	@Override
    public void onSuccess(String result) {
		// The list view is made visible on every successful reply, before the body is parsed.
		activity.howToGetList.setVisibility(View.VISIBLE);
		super.onSuccess(result);
		// 解析任务列表数据
		RespondLoadMissionList respondLoadMissionList = Constant.gson
                .fromJson(result, RespondLoadMissionList.class);
		// The raw cast needs the parsed list to be an ArrayList at runtime.
		activity.missions = (ArrayList) respondLoadMissionList
                .getMissionList();
		
		if (activity.missions == null || activity.missions.size() == 0) {
			// 解析结果为空时初始化任务
			activity.initMissions();
		} else {
			activity.missionAdapter = new MissionAdapter(activity.getApplicationContext(), activity.missions);
			// The progress request runs only after the adapter is set, because
			// MissionSituationCallback updates states through this activity.
			activity.howToGetList.setAdapter(activity.missionAdapter);
			// 请求任务完成程度数据
			new HttpRequests(new MissionSituationCallback(this))
			.clientGetMissionStruation(BaseApplication.baseInstance().mUser.getUserId() + "");
		}
	}
	
	@Override
    public void onFailure(String result) {
            super.onFailure(result);
            activity.initMissions();
    }
}
