/*
 * After an unlock event, applies the VIP style only when the user's unlock flag is 1.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.unlockAndExchange.UnlockCallback;

class UnlockRefreshListener implements UnlockCallback {
	final PersonalCenterActivity activity;
	
	UnlockRefreshListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUnlocked(String unlockStatus) {
		if(activity.app.mUser.getUnlockFlag() == 1)
			activity.setVipStyle();
	}
}
