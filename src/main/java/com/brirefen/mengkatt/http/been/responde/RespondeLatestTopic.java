/*
 * Wraps one TopicInfo in the contentInfo field, set and read through plain accessors and printed
 * by toString.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.TopicInfo;

public class RespondeLatestTopic {

	private TopicInfo contentInfo;

	public TopicInfo getContentInfo() {
		return contentInfo;
	}

	public void setContentInfo(TopicInfo contentInfo) {
		this.contentInfo = contentInfo;
	}

	@Override
	public String toString() {
		return "RespondeLatestTopic [contentInfo=" + contentInfo + "]";
	}
	
}
