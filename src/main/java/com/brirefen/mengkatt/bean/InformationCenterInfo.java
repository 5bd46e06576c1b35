/*
 * Plain in-memory holder for one message-center entry: title, content, type and read state, all as
 * Strings. It has no database annotations and only the default constructor, so every field starts
 * null.
 */
package com.brirefen.mengkatt.bean;

/**
 * 消息中心实体类
 */
public class InformationCenterInfo{
	
	private String InformationTitle; //标题
	private String InformationCotent; //内容
	private String InformationType; //类型
	/**
	 * The read state is a String, so callers must agree on its text values; nothing here checks
	 * them.
	 */
	private String InformationHaveRead; //是否已读
	
	
	public String getInformationTitle() {
		return InformationTitle;
	}
	public void setInformationTitle(String InformationTitle) {
		this.InformationTitle = InformationTitle;
	}
	public String getInformationCotent() {
		return InformationCotent;
	}
	public void setInformationCotent(String InformationCotent) {
		this.InformationCotent = InformationCotent;
	}
	public String getInformationType() {
		return InformationType;
	}
	public void setInformationType(String InformationType) {
		this.InformationType = InformationType;
	}
	public String getInformationHaveRead() {
		return InformationHaveRead;
	}
	public void setInformationHaveRead(String InformationHaveRead) {
		this.InformationHaveRead = InformationHaveRead;
	}
}
