package com.brirefen.mengkatt.tools;

import com.brirefen.mengkatt.util.NetworkUtils;

/**
 * The network checks (connected, type, Wi-Fi) of NetworkUtils.
 */
public class NetTool {

	public static NetworkUtils GetNetMethod() {
		return NetworkUtils.getInstance();
	}
}
