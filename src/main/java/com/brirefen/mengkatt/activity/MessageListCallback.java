/*
 * Parses a message list response, stamps each message with the given user id, marks unread
 * messages on the personal center, sets its badge and saves the batch to the local database.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.bean.MessageInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.http.bean.respond.RespondMessageList;

import java.util.List;

class MessageListCallback extends HttpCallback2 {
	final PersonalCenterActivity activity;
	final int userId;
	
	MessageListCallback(PersonalCenterActivity activity, int userId) {
		super();
		this.activity = activity;
		this.userId = userId;
	}
	
	@Override
	public void onSuccess(String result) {
		RespondMessageList respond = activity.gson.fromJson(result, RespondMessageList.class);
		List<MessageInfo> messageList = respond.getMessageList();
		// A null or empty list leaves the unread flag, badge and database untouched.
		if(messageList != null && messageList.size() > 0) {
			for(MessageInfo info : messageList) {
				info.setUserId(userId);
			}
			// Flag and badge are set before the save, so if saving throws the trace is printed and
			// the badge still shows.
			try {
				activity.hasUnreadMessage = true;
				activity.setMessageBadge(messageList.size(), true);
				activity.db.saveAll(messageList);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
