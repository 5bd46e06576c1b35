package com.brirefen.mengkatt.unlockAndExchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives mengkatt.exchangeUnlockBroadCast (a chartlet group was exchanged for buns) and tells
 * the callback the group id from the "groupId" extra.
 */
public class ExchangeUnlockReceiver extends BroadcastReceiver {

	UnlockCallback callback;

	public ExchangeUnlockReceiver(UnlockCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String groupId = intent.getStringExtra("groupId");
		callback.onUnlocked(groupId == null ? "" : groupId);
	}
}
