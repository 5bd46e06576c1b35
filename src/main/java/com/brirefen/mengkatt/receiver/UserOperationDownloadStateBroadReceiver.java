/*
 * Forwards a download-state broadcast to the given Handler as a what-16 message. arg1 holds the
 * userOperationState extra and obj holds the ChartletGroupInfo from the chartletGroup extra.
 */
package com.brirefen.mengkatt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brirefen.mengkatt.bean.ChartletGroupInfo;

/**
 * desc:下载素材广播
 */

public class UserOperationDownloadStateBroadReceiver extends BroadcastReceiver {

	Handler mHandler;

	public UserOperationDownloadStateBroadReceiver(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// A missing state reads as 0 and a missing group gives a null obj. A serializable of
		// another type fails the cast with ClassCastException.
		int userOperationState = extras.getInt("userOperationState");
		ChartletGroupInfo chartletGroup = (ChartletGroupInfo) extras.getSerializable("chartletGroup");
		Message msg = mHandler.obtainMessage();
		msg.what = 16;
		msg.arg1 = userOperationState;
		msg.obj = chartletGroup;
		mHandler.sendMessage(msg);
	}

}
