/*
 * Runs after a menu ad click was reported: it prepends the ad id to the current user's list of ids
 * reported today and broadcasts a user info data update.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;

import com.brirefen.mengkatt.callback.HttpCallback2;

class AdRecordCallback extends HttpCallback2{
	final HomeActivity activity;
	final int advertisementId;
	
	AdRecordCallback(HomeActivity activity,int advertisementId){
		this.activity=activity;
		this.advertisementId=advertisementId;
	}
	
	@Override
    public void onSuccess(String result) {
		String clickedAds = activity.prefs
                        .getString(activity.todayMenuAddScoreKeyPrefix);
		activity.prefs.putString(
                        activity.todayMenuAddScoreKeyPrefix,
                        advertisementId + "," + clickedAds);
		Intent intent = new Intent();
		intent.setAction("mengkatt.userInfoDataUpdateBroadCast");
		activity.sendBroadcast(intent);
	}

}
