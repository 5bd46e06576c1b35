/*
 * Listens for connectivity broadcasts and fans the result out to a static list of NetworkListener
 * observers. On each matching broadcast it has NetStateHelper refresh its state. It notifies
 * listeners only when netType differs from the recorded defaultNetType, after storing the new
 * type. Each non-null listener gets onNetTypeChanged with the type when connected, and
 * onStateReset otherwise. The receiver instance and the listener list are static, so all callers
 * in the process share them.
 */
package com.brirefen.mengkatt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brirefen.mengkatt.callback2.NetworkListener;
import com.brirefen.mengkatt.viewstate.NetStateHelper;

import java.util.ArrayList;

/**
 * Description: 网络状态监听广播
 */
public class NetStateReceiver extends BroadcastReceiver {

    /**
     * Created lazily by getReceiver, then replaced by whichever instance last handled a broadcast.
     */
    private static BroadcastReceiver receiver;

    private static ArrayList<NetworkListener> iNetChangeObserverArrayList = new ArrayList<>();

    public static BroadcastReceiver getReceiver() {
        if (receiver == null) {
            receiver = new NetStateReceiver();
        }
        return receiver;
    }

    @Override public void onReceive(Context context, Intent intent) {
        receiver = this;
        String action = intent.getAction();
        // Accepts either the framework CONNECTIVITY_ACTION or the custom action, compared ignoring
        // case.
        if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION) ||
                intent.getAction().equalsIgnoreCase("ta.android.net.conn.CONNECTIVITY_CHANGE")) {
            NetStateHelper.refreshNetState(context);
            // Repeated broadcasts that report the same type notify no one. Two broadcasts in a row
            // with an unchanged type cause at most one round of callbacks.
            if (NetStateHelper.defaultNetType != NetStateHelper.netType) {
                NetStateHelper.defaultNetType = NetStateHelper.netType;
                notifyObserver();
            }
        }
    }

    /**
     * 网络状态观察类
     */
    private void notifyObserver() {
        for (int i = 0; i < iNetChangeObserverArrayList.size(); i++) {
            NetworkListener networkListener = iNetChangeObserverArrayList.get(i);
            if (networkListener != null) {
                if (NetStateHelper.connected) {
                    networkListener.onNetTypeChanged(NetStateHelper.netType);
                } else {
                    networkListener.onStateReset();
                }
            }
        }
    }

    /**
     * 注册网络状态监听角色
     * @param networkListener 继承自NetworkListener
     */
    public static void registerNetObserver(NetworkListener networkListener) {
        if (iNetChangeObserverArrayList == null)
            iNetChangeObserverArrayList = new ArrayList<>();
        // Duplicates are kept, so a listener registered twice is called twice per change.
        // ArrayList.remove drops only the first copy.
        if (networkListener != null) {
            iNetChangeObserverArrayList.add(networkListener);
        }
    }

    /**
     * 取消注册角色
     * @param networkListener
     */
    public static void removeRegisterNetObserver(NetworkListener networkListener) {
        if (iNetChangeObserverArrayList != null) {
            iNetChangeObserverArrayList.remove(networkListener);
        }
    }

}
