package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.VersionInfo;

/**
 * Reply of clientUpdateVersion; no versionInfo = no update.
 */
public class RespondUpdateVersionInfo {

	private VersionInfo versionInfo;

	public VersionInfo getVersionInfo() {
		return versionInfo;
	}
}
