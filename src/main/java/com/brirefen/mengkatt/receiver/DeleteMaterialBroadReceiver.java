/*
 * Turns a broadcast into a what-27 message on the given Handler. arg1 carries the fromFlag extra
 * and obj carries the id read from the extra that fromFlag selects.
 */
package com.brirefen.mengkatt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * desc:刷新删除的素材列表 , what = 27
 */
public class DeleteMaterialBroadReceiver extends BroadcastReceiver{

    Handler handler;

    public DeleteMaterialBroadReceiver(Handler handler){
        this.handler = handler;
    }

    @Override public void onReceive(Context context, Intent intent) {
        Message msg = handler.obtainMessage();

        // Bundle.getInt returns 0 when the key is absent, so a missing fromFlag is treated as the
        // chartlet-group case.
        int fromFlag = intent.getExtras().getInt("fromFlag");
        String id = "";
        // Flags 0 to 3 pick chartletGroupId, photoFrameId, dialogBoxId or jigsawId, and any other
        // flag leaves id empty. For example, fromFlag 2 sends arg1 = 2 with obj set to the
        // dialogBoxId string.
        if (fromFlag == 0) {
            id = intent.getExtras().getString("chartletGroupId");
        } else if (fromFlag == 1) {
            id = intent.getExtras().getString("photoFrameId");
        } else if (fromFlag == 2) {
            id = intent.getExtras().getString("dialogBoxId");
        } else if (fromFlag == 3) {
            id = intent.getExtras().getString("jigsawId");
        }
        msg.arg1 = fromFlag;
        msg.obj = id;
        msg.what = 27;
        handler.sendMessage(msg);
    }
}
