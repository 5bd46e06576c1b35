/*
 * Wraps one NoticeInfo in a field named contentInfo; the accessors read and write that field
 * directly, and toString prints it.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.NoticeInfo;

public class RespondeLatestNotice {

	private NoticeInfo contentInfo;

	public NoticeInfo getContentInfo() {
		return contentInfo;
	}

	public void setContentInfo(NoticeInfo contentInfo) {
		this.contentInfo = contentInfo;
	}

	@Override
	public String toString() {
		return "RespondeLatestNotice [contentInfo=" + contentInfo + "]";
	}
	
}
