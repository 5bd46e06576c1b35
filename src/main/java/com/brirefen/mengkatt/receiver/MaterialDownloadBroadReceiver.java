package com.brirefen.mengkatt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirefen.mengkatt.callback2.PositionListener;

/**
 * desc: a material finished downloading; passes materialCode (1 chartlet, 2 photo frame,
 * 3 dialog box, 4 jigsaw) and commpleteId (the material's id) to listener.onPositionChanged.
 */
public class MaterialDownloadBroadReceiver extends BroadcastReceiver {

    PositionListener listener;

    public MaterialDownloadBroadReceiver(PositionListener listener) {
        this.listener = listener;
    }

    @Override public void onReceive(Context context, Intent intent) {
        int materialCode = intent.getIntExtra("materialCode", 0);
        int completeId = intent.getIntExtra("commpleteId", 0);
        listener.onPositionChanged(materialCode, completeId);
    }
}
