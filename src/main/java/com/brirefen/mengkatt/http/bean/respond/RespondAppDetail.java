/*
 * Holds one AppInfo from the reply. app has no setter and defaults to null.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.AppInfo;

/**
 * Reply of clientAppDetail.
 */
public class RespondAppDetail {

	private AppInfo app;

	public AppInfo getApp() {
		return app;
	}
}
