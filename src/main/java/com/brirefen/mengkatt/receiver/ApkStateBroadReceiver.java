/*
 * Turns package install and removal broadcasts into empty messages on the handler passed at
 * construction, so that handler's thread reacts to them.
 */
package com.brirefen.mengkatt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * desc: an app was installed (what = 7) or removed (what = 8)
 */
public class ApkStateBroadReceiver extends BroadcastReceiver {

    Handler handler;

    public ApkStateBroadReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override public void onReceive(Context context, Intent intent) {
        int what;
        // The action string decides which code is sent, and the intent's data is ignored.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            what = 7;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            what = 8;
        } else {
            // Any other action sends no message.
            return;
        }
        handler.sendEmptyMessage(what);
    }
}
