/*
 * Click handler for a splash ad. It opens the ad's target, then records the click for scoring
 * unless this ad id is already in the stored list for the current splash list.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.Arrays;

import com.brirefen.mengkatt.bean.SplashADInfo;
import com.brirefen.mengkatt.util.DeviceUtils;

class SplashAdClickListener implements View.OnClickListener {

    final SplashActivity activity;
    String tag;
	SplashADInfo ad;

    public SplashAdClickListener(SplashActivity activity, SplashADInfo ad, String tag) {
        this.activity = activity;
	    this.ad = ad;
	    this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		// Targets are tried in a fixed order: redirect URL first, then chartlet group id, then app
		// id. An ad with none of them opens nothing and records nothing.
		String jumpWebUrl = ad.getRedirectUrl();
		String groupId = ad.getChartletGroupId();
		String appId = ad.getAppId();
		boolean isClick = false;
		if (!TextUtils.isEmpty(jumpWebUrl)){
			isClick = true;
			DeviceUtils.openUrl(activity, jumpWebUrl);
		}else if(!TextUtils.isEmpty(groupId)){
			isClick = true;
			Intent intent = new Intent(activity, ChartletDetailActivity.class);
			intent.putExtra("groupId", groupId);
			activity.startActivity(intent);
		}else if(!TextUtils.isEmpty(appId)){
			isClick = true;
			Intent intent = new Intent(activity, AppDetailActivity.class);
			intent.putExtra("appId", Integer.parseInt(appId));
			activity.startActivity(intent);
		}else{
			isClick = false;
		}
		if(isClick){
			//上一次保存的用户id
			String lastUserId = activity.todayAddScoreKey.substring(activity.todayAddScoreKey.lastIndexOf("_"));
			int userId = activity.application2.mUser.getUserId();
			int adId = ad.getAdvertisementId();
			if(!(userId+"").equals(lastUserId)){
				activity.todayAddScoreKey = "userTodaySplashAddScoreKey_"+userId;//替换用户id
			}
			// lastAdTimeKey holds the table key saved by SplashImageCallback. If this ad's tag
			// differs from it, the stored id list is cleared and the click is recorded.
			if(!activity.prefs.getString(activity.lastAdTimeKey).equals(tag)){//和上次开屏保存的值不一致，重置今日加分记录
				activity.prefs.put(activity.todayAddScoreKey, "");
				activity.recordAdClick(adId);
			}else{
				//判断是否有此开屏广告id
				if(!Arrays.asList(activity.prefs.getString(activity.todayAddScoreKey).split("\\D+")).contains(adId+"")){
					activity.recordAdClick(adId);
				}
			}
		}
	}

}
