/*
 * Forwards each broadcast to the given Handler as an empty message whose what code is the
 * wxPayResult extra.
 */
package com.brirefen.mengkatt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * desc:微信解锁广播接收器
 */
public class UserWxUnlockBroadReceiver extends BroadcastReceiver{

    Handler handler;

    public UserWxUnlockBroadReceiver(Handler handler){
        this.handler = handler;
    }

    @Override public void onReceive(Context context, Intent intent) {
        Message msg = handler.obtainMessage();
        // A missing wxPayResult extra reads as 0, so the message arrives with what 0.
        msg.what = intent.getExtras().getInt("wxPayResult");
        handler.sendMessage(msg);
    }
}
