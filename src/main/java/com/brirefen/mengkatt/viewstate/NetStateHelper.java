/*
 * Holds the process-wide network status in static fields and registers or unregisters the shared
 * connectivity receiver. Each call to refreshNetState overwrites netType and connected with a
 * fresh reading from NetworkUtils.
 */
package com.brirefen.mengkatt.viewstate;

import android.content.Context;
import android.content.IntentFilter;

import com.brirefen.mengkatt.receiver.NetStateReceiver;
import com.brirefen.mengkatt.global.Constant.NetType;
import com.brirefen.mengkatt.util.NetworkUtils;

public class NetStateHelper {
    public static NetType netType = NetType.NOCHECK;
    public static NetType defaultNetType = NetType.NOCHECK;
    public static Boolean connected = false;


    /**
     * When offline, netType becomes NONENET and connected false; otherwise netType comes from
     * NetworkUtils and connected is true.
     */
    public static void refreshNetState(Context ctx) {

        if (NetworkUtils.getInstance().isNetworkConnected(ctx)) {
            netType = NetworkUtils.getInstance().getNetType(ctx);
            connected = true;
        } else {
            netType = NetType.NONENET;
            connected = false;
        }

    }

    public static void registerReceiver2(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ta.android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the application context, so the receiver is not tied to the calling
        // activity's lifetime and stays until unregisterReceiver2 removes it.
        context.getApplicationContext().registerReceiver(NetStateReceiver.getReceiver(), filter);
    }

    public static void unregisterReceiver2(Context context) {
        if (NetStateReceiver.getReceiver() != null) {
            try {
                context.getApplicationContext().unregisterReceiver(NetStateReceiver.getReceiver());
            } catch (Exception e) {
                // receiver was not registered; nothing to undo
            }
        }
    }

}
