/*
 * On open, asks the server to add score code 01 for a logged-in user, then posts a login-state
 * refresh either way; closing does nothing.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.callback2.ShowHideListener;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestAddScore;

class ScoreTaskListener implements ShowHideListener {
	final PersonalCenterActivity activity;
	
	ScoreTaskListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOpen() {
		int userId = activity.app.mUser.getUserId();
		// A user id of -1 skips the score request, but the refresh below still runs.
		if(userId != -1) {
			RequestAddScore requestBean = new RequestAddScore();
			requestBean.setScoreCode("01");
			requestBean.setUserId(userId);
			new HttpRequests().clientAddScore(requestBean, 0);
		}
		activity.handler.post(new ScorePostRunnable(this));
	}
	
	@Override
	public void onClose() {}
}
