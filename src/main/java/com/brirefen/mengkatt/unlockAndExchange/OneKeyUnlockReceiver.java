package com.brirefen.mengkatt.unlockAndExchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives mengkatt.oneKeyUnlockBroadCast (the user unlocked all materials) and tells the
 * callback with "".
 */
public class OneKeyUnlockReceiver extends BroadcastReceiver {

	UnlockCallback callback;

	public OneKeyUnlockReceiver(UnlockCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		callback.onUnlocked("");
	}
}
