/*
 * Handles taps on the home screen's menu ad. Message 28 picks the ad at the stored index in
 * menuAds and opens its target. The target is chosen in this order: redirect URL, then chartlet
 * group, then app id. A click is reported at most once per ad per day. The day's reported ad ids
 * are kept in prefs under todayMenuAddScoreKeyPrefix and are emptied when lastMenuAdTimeKey holds
 * a different date.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Arrays;

import com.brirefen.mengkatt.util.DeviceUtils;
import com.brirefen.mengkatt.util.PhotoUtils;

class AdClickHandler extends Handler{
	final HomeActivity activity;
	
	AdClickHandler(HomeActivity activity){
		this.activity=activity;
	}

	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
			case 28:
				// 处理菜单广告点击
                if (activity.menuAds == null || activity.menuAds.isEmpty()) {
                    return;
                }
                // The index comes from prefs, not from the message; MenuAdListCallback resets it
                // to 0 each time a new list loads.
                int adIndex = activity.prefs.getInt(activity.menuAdIndexKey);
                // Guards against an index left from a longer list, e.g. index 4 after the list
                // shrank to 3 ads.
                if (adIndex >= activity.menuAds.size()) {
                    return;
                }

                String redirectUrl = activity.menuAds.get(adIndex).getRedirectUrl();
                String chartletGroupId = activity.menuAds.get(adIndex).getChartletGroupId();
                String appId = activity.menuAds.get(adIndex).getAppId();
                
                // mark stays true only when all three targets are empty; then nothing opens and no
                // click is reported.
                boolean mark = true;
                if (!TextUtils.isEmpty(redirectUrl)) {
                	DeviceUtils.openUrl(activity, redirectUrl);
                	mark = false;
                } else if (!TextUtils.isEmpty(chartletGroupId)) {
                	Intent intent = new Intent(activity, ChartletDetailActivity.class);
                	intent.putExtra("groupId", chartletGroupId);
                	activity.startActivity(intent);
                	mark = false;
                } else if (!TextUtils.isEmpty(appId)) {
                	Intent intent = new Intent(activity, AppDetailActivity.class);
                	// appId is stored as text but sent as an int extra, so it must hold decimal
                	// digits or parseInt throws NumberFormatException.
                	intent.putExtra("appId", Integer.parseInt(appId));
                	activity.startActivity(intent);
                	mark = false;
                }
                
                // 判断是否该点击加分
                if (!mark) {
                	String currentUserId = activity.app.mUser.getUserId() + "";
                    String oldUserId = activity.todayMenuAddScoreKeyPrefix
                                    .substring(activity.todayMenuAddScoreKeyPrefix
                                                    .lastIndexOf("_"));
                    String today = PhotoUtils.formatDate(0);
                    int advertisementId = activity.menuAds.get(adIndex)
                                    .getAdvertisementId();
                    
                    // 判断广告名单的键是否属于当前用户
                    if (!currentUserId.equals(oldUserId)) {
                            activity.todayMenuAddScoreKeyPrefix = "userTodayMenuAddScore_"
                                            + currentUserId;
                    }
                    
                    // 判断今天是否记录过广告名单
                    if (!today.equals(activity.prefs
                                    .getString(activity.lastMenuAdTimeKey))) {
                            // 清空当前用户的广告名单
                            activity.prefs.putString(
                                            activity.todayMenuAddScoreKeyPrefix,
                                            "");
                            // Reached when the stored date is not today's formatDate(0); the list
                            // has just been emptied, so this ad is reported without being looked
                            // up.
                            activity.recordAdClick(advertisementId);
                    } else {
                        // 判断点击过的ad是否已经加过分数
                        String clickedAds = activity.prefs.getString(activity.todayMenuAddScoreKeyPrefix);
                        // Splits on runs of non-digits and compares whole tokens: "7,12," gives
                        // ["7","12"], so id 12 is skipped while id 2 is reported.
                        if (!Arrays.asList(clickedAds.split("\\D+")).contains(advertisementId + "")) {
                            // 向后台发送请求,上传广告浏览信息
                            activity.recordAdClick(advertisementId);
                        }
                    }
                }
			default:
				break;
		}
	}
}
