package com.brirefen.mengkatt.bean;

/**
 * The topic text of clientRequestLatestTopic ("contentInfo" of the reply).
 */
public class TopicInfo {

	private String content;

	public String getContent() {
		return content;
	}
}
