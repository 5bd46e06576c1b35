package com.brirefen.mengkatt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * desc: closes the camera and album screens after a picture is saved, what = 12
 */
public class CloseActivityBroadReceiver extends BroadcastReceiver {

    Handler handler;

    public CloseActivityBroadReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override public void onReceive(Context context, Intent intent) {
        handler.sendEmptyMessage(12);
    }
}
