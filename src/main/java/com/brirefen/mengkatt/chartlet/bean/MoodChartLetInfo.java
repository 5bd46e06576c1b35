/*
 * Extends the sticker data with a mood text and a background image resource id.
 */
package com.brirefen.mengkatt.chartlet.bean;

/**
 * 心情贴图实体对象
 * 
 * 
 */
public class MoodChartLetInfo extends ChartLetInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * 心情字符串描述
	 */
	public String moodString;

	/**
	 * 背景构成的图片ID
	 */
	int backgroundResouceId = -1;

	public String getMoodString() {
		return moodString;
	}

	public void setMoodString(String moodString) {
		this.moodString = moodString;
	}

	/**
	 * Returns -1 until a background resource id has been set.
	 */
	public int getBackgroundResouceId() {
		return backgroundResouceId;
	}

	public void setBackgroundResouceId(int backgroundResouceId) {
		this.backgroundResouceId = backgroundResouceId;
	}

}
