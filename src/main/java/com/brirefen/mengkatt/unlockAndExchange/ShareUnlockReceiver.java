package com.brirefen.mengkatt.unlockAndExchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives mengkatt.shareUnlockBroadCast (a material was unlocked by sharing) and tells the
 * callback the material type from the "type" extra: PhotoFrame, DialogBox or Jigsaw.
 */
public class ShareUnlockReceiver extends BroadcastReceiver {

	UnlockCallback callback;

	public ShareUnlockReceiver(UnlockCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra("type");
		callback.onUnlocked(type == null ? "" : type);
	}
}
