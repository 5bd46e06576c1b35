/*
 * On each tick, shows the user's current score in bunsText and applies the VIP style when the
 * unlock flag is 1.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.callback2.SimpleListener;

class UserScoreRefreshListener implements SimpleListener {
	final PersonalCenterActivity activity;
	
	UserScoreRefreshListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick() {
		activity.bunsText.setText(activity.app.mUser.getUserScore()+"");
		if(activity.app.mUser.getUnlockFlag() == 1) {
			activity.setVipStyle();
		}
	}
}
