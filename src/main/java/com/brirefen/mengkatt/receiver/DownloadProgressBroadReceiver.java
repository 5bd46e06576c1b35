/*
 * Turns each broadcast into a message for the Handler given at construction: what 49, arg1 the
 * activityNameCode extra and obj the chartletGroup extra.
 */
package com.brirefen.mengkatt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brirefen.mengkatt.bean.ChartletGroupInfo;

public class DownloadProgressBroadReceiver extends BroadcastReceiver {
	public DownloadProgressBroadReceiver(Handler mHandler){
		this.mHandler = mHandler;
	}
	Handler mHandler;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Bundle.getInt gives 0 when the key is absent.
		int	name = bundle.getInt("activityNameCode");
		ChartletGroupInfo chartletGroupInfo = (ChartletGroupInfo)bundle.getSerializable("chartletGroup");
		// obtainMessage reuses a pooled Message already targeted at this handler.
		Message msg = mHandler.obtainMessage();
		// 下载进度消息
		msg.what = 49;
		msg.arg1 = name;
		msg.obj = chartletGroupInfo;
		mHandler.sendMessage(msg);
	}
	
}
