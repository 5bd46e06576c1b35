/*
 * Refreshes the logged-in user's score, unlock flag and draw count from the server reply, then
 * broadcasts a view update.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.bean.UserInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondLoadUserInfo;

class UserInfoCallback extends HttpCallback2{
	final HomeActivity activity;
	
	UserInfoCallback(HomeActivity activity){
		this.activity=activity;
	}
	
	@Override
    public void onSuccess(String result) {
		RespondLoadUserInfo respondLoadUserInfo = Constant.gson
                .fromJson(result, RespondLoadUserInfo.class);
		// A missing reply or a missing user leaves the stored user and the views unchanged.
		if (respondLoadUserInfo == null 
				|| respondLoadUserInfo.getUser() == null) {
			return;
		}
		
		// 更新用户信息
		UserInfo originUserInfo = BaseApplication.baseInstance().mUser;
		// The app-wide mUser object is changed in place, so every holder of that reference sees
		// the new values; its other fields keep their old values.
		originUserInfo.setUserScore(respondLoadUserInfo.getUser()
                .getUserScore());
		originUserInfo.setUnlockFlag(respondLoadUserInfo.getUser()
                .getUnlockFlag());
		originUserInfo.setDrawTimes(respondLoadUserInfo.getUser().getDrawTimes());
		
		// 发送广播更新界面
		Intent intent = new Intent();
		// This action is not the data update action that AdRecordCallback sends.
		intent.setAction("mengkatt.userInfoViewUpdateBroadCast");
		activity.sendBroadcast(intent);
		
		LogUtils.i("解析财富结果：" + respondLoadUserInfo.toString());
	}
}
