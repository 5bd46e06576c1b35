/*
 * Parses a news list response and, when it holds items, marks unread news, sets the personal
 * center badge from the batch size and saves the items locally.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.bean.NewsInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondNewsList;

import java.util.List;

class NewsListCallback extends HttpCallback2 {
	final PersonalCenterActivity activity;
	
	NewsListCallback(PersonalCenterActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		RespondNewsList respond = Constant.gson.fromJson(result, RespondNewsList.class);
		List<NewsInfo> newsList = respond.getNewsList();
		// The badge gets this batch's size, e.g. 3 for three news items.
		if(newsList != null && newsList.size() > 0) {
			try {
				activity.hasUnreadNews = true;
				activity.setMessageBadge(newsList.size(), true);
				activity.db.saveAll(newsList);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
