/*
 * Wraps one LatestShareInfo; the accessors are named for latestShareInfo but the field is
 * contentInfo, so if Gson, which binds fields by name, reads it, the key is contentInfo.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.LatestShareInfo;

public class RespondeLatestShareInfo {

	private LatestShareInfo contentInfo;

	public LatestShareInfo getLatestShareInfo() {
		return contentInfo;
	}

	public void setLatestShareInfo(LatestShareInfo contentInfo) {
		this.contentInfo = contentInfo;
	}

	@Override
	public String toString() {
		return "RespondeLatestShareInfo [latestShareInfo=" + contentInfo
				+ "]";
	}
	
}
