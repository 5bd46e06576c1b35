/*
 * Tracks the device's connectivity in shared static fields and manages one app-wide receiver for
 * connectivity broadcasts. getNetState refreshes netType and networkAvailable from NetTool.
 * checkNetworkState fires a custom broadcast that the receiver also listens for, letting code
 * force a recheck without a real network change. Register and unregister use the application
 * context.
 */
package com.brirefen.mengkatt.viewstate;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.receiver.NetStateReceiver;
import com.brirefen.mengkatt.tools.NetTool;

/**
 * 网络状态的变量与实现方法
 */
public class NetState {
	
	/** 当前手机的网络状态,默认不进行网络检查 **/
	public static Constant.NetType netType = Constant.NetType.NOCHECK;
	
	/** 上次手机的网络状态 **/
	public static Constant.NetType lastNetType = Constant.NetType.NOCHECK;
	
	/** 网络状态 **/
	public static Boolean networkAvailable = false;
	
	/**
	 * 获取当前的网络状态
	 * @param context
	 */
	public static void getNetState(Context context) {
		// 检查手机是否连着网络
		if (NetTool.GetNetMethod().isNetworkConnected(context)) {
			// 获取当前网络连接类型
			netType = NetTool.GetNetMethod().getAPNType(context);
			// Here networkAvailable and netType change together, so readers see a consistent pair
			// after this call.
			networkAvailable = true;
		} else {
			// When there is no connection, netType is NONENET rather than left at its previous
			// value.
			netType = Constant.NetType.NONENET;
			networkAvailable = false;
		}
	}
	
	/**
	 * 广播的方法检测网络
	 * @param mContext
	 */
	public static void checkNetworkState(Context mContext) {
		Intent intent = new Intent();
		// This is the custom action registered below, so only that receiver reacts, not the system
		// connectivity listeners.
		intent.setAction("ta.android.net.conn.CONNECTIVITY_CHANGE");
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * 注册网络状态全局广播接收器
	 * @param mContext
	 */
	public static void registerNetworkStateReceiver(Context mContext) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ta.android.net.conn.CONNECTIVITY_CHANGE");
		// The filter adds the system connectivity action, so real network changes reach the same
		// receiver as the manual trigger.
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registering on the application context ties the receiver to the app's lifetime, not to
		// the caller's Activity.
		mContext.getApplicationContext().registerReceiver(NetStateReceiver.getReceiver(), filter);
	}
	
	/**
	 * 取消注册网络状态全局广播接收器
	 * @param mContext
	 */
	public static void unRegisterNetworkStateReceiver(Context mContext) {
		if (NetStateReceiver.getReceiver() != null) {
			try {
				// unregisterReceiver throws if the receiver is not registered, and the empty catch
				// makes repeated or early calls harmless.
				mContext.getApplicationContext().unregisterReceiver(NetStateReceiver.getReceiver());
			} catch (Exception e) { }
		}
	}
}
