package com.brirefen.mengkatt.bean;

/**
 * The share text of clientRequestLatestShare ("contentInfo" of the reply).
 */
public class LatestShareInfo {

	private String content;

	public String getContent() {
		return content;
	}
}
