/*
 * Response wrapping the latest topic in a field named contentInfo, which is null until set.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.TopicInfo;

/**
 * 获取最新话题接口返回数据实体类
 */
public class RespondLatestTopic {

	private TopicInfo contentInfo;

	public TopicInfo getContentInfo() {
		return contentInfo;
	}

	public void setContentInfo(TopicInfo contentInfo) {
		this.contentInfo = contentInfo;
	}

	@Override
	public String toString() {
		// An unset topic prints as the text null.
		return "RespondeLatestTopic [contentInfo=" + contentInfo + "]";
	}
	
	
}
