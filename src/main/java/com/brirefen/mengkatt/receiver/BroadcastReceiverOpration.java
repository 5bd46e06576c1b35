/*
 * Wraps one BroadcastReceiver and a single action string so a caller can register and unregister
 * it on a Context. If the receiver is null or the action is empty, the constructor logs an error
 * and leaves the fields unset, so onRegister does nothing. On API 33 and above the receiver is
 * registered with RECEIVER_NOT_EXPORTED, so other apps cannot send broadcasts to it.
 */
package com.brirefen.mengkatt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;

/**
 * Desc: 广播接收器
 */
public class BroadcastReceiverOpration {

    Context context;
    BroadcastReceiver receiver = null;
    IntentFilter filter;
    String filterString = null;

    public BroadcastReceiverOpration(Context mContext, BroadcastReceiver receiver, String filterString) {
        if (receiver == null || TextUtils.isEmpty(filterString)) {
            LogUtils.e("广播接收器receiver==null或filterString==null");
            return;
        }
        this.context = mContext;
        this.receiver = receiver;
        this.filterString = filterString;
        filter = new IntentFilter();
        filter.addAction(filterString);
    }

    /**
     * 注册
     */
    public void onRegister() {
        if (receiver != null && filter!=null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    /**
     * 取消注册
     */
    public void onUnregister() {
        // Context.unregisterReceiver throws IllegalArgumentException if the receiver is not
        // currently registered, so onRegister must have run first.
        if (receiver != null){
            context.unregisterReceiver(receiver);
        }
    }

}
