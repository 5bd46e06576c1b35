/*
 * Response wrapping the latest notice in a field named contentInfo, which is null until set.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.NoticeInfo;

/**
 * 获取最新通知接口返回数据实体类
 */
public class RespondLatestNotice {

	private NoticeInfo contentInfo;

	public NoticeInfo getContentInfo() {
		return contentInfo;
	}

	public void setContentInfo(NoticeInfo contentInfo) {
		this.contentInfo = contentInfo;
	}

	@Override
	public String toString() {
		// An unset notice prints as the text null.
		return "RespondeLatestNotice [contentInfo=" + contentInfo + "]";
	}
	
	
}
