/*
 * Forwards every broadcast it receives as one empty message to the handler passed at construction.
 */
package com.brirefen.mengkatt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * desc: refreshes the material lists after login, what = 20
 */
public class UpdateMaterialBroadReceiver extends BroadcastReceiver {

    Handler handler;

    public UpdateMaterialBroadReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override public void onReceive(Context context, Intent intent) {
        // The action and extras of the intent are ignored. Only the message code reaches the
        // handler.
        handler.sendEmptyMessage(20);
    }
}
