/*
 * Network state observer, notified on disconnect and, with the Constant.NetType, on connect.
 */
package com.brirefen.mengkatt.interfaces;

import com.brirefen.mengkatt.global.Constant;

public interface INetChangeObserver {

	/**
	 * 网络断开
	 */
	void onDisConnect();

	/**
	 * 网络连接上
	 * @param type 
	 */
	void onConnect(Constant.NetType type);
	
}
