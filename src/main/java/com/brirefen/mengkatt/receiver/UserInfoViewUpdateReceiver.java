/*
 * Passes every broadcast it receives on to a SimpleListener by calling onTick, ignoring the
 * intent's contents; with a null listener it does nothing.
 */
package com.brirefen.mengkatt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirefen.mengkatt.callback2.SimpleListener;

/**
 * desc:用户信息视图更新
 */

public class UserInfoViewUpdateReceiver extends BroadcastReceiver {

    SimpleListener userInfoUpdate;

    public UserInfoViewUpdateReceiver(SimpleListener userInfoUpdate){
        this.userInfoUpdate = userInfoUpdate;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (userInfoUpdate != null){
            userInfoUpdate.onTick();
        }
    }
}
