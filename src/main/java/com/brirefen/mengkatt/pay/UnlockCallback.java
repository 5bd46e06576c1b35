/*
 * Handles the unlock reply. On success it sets the current user's unlock flag to 1, broadcasts
 * mengkatt.oneKeyUnlockBroadCast, and stops PayService, which ends the polling.
 */
package com.brirefen.mengkatt.pay;

import android.content.Intent;

import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;

class UnlockCallback extends HttpCallback2 {

    final PayService service;

    UnlockCallback(PayService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String kjson) {
        BaseApplication.baseInstance().mUser.setUnlockFlag(1);

        Intent intent = new Intent();
        intent.setAction("mengkatt.oneKeyUnlockBroadCast");
        service.sendBroadcast(intent);

        service.stopSelf();
    }

    @Override
    public void onFailure(String errCode) {
        // On failure only the base handling runs, so polling goes on.
        super.onFailure(errCode);
    }
}
