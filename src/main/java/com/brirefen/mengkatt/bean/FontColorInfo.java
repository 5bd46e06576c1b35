/*
 * Plain holder for a font color set: an id and three color strings for word, shadow and border. It
 * has no database annotations, so unlike the annotated beans beside it, it maps to no table. The
 * color strings are kept as given, with no parsing or validation.
 */
package com.brirefen.mengkatt.bean;

/**
 * 字体颜色
 */
public class FontColorInfo {

	
	
	private int fontColorId;
	private String wordColor;
	private String shadowColor;
	private String borderColor;
	
	
	
	public int getFontColorId() {
		return fontColorId;
	}

	public void setFontColorId(int fontColorId) {
		this.fontColorId = fontColorId;
	}

	public String getWordColor() {
		return wordColor;
	}

	public void setWordColor(String wordColor) {
		this.wordColor = wordColor;
	}

	public String getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(String shadowColor) {
		this.shadowColor = shadowColor;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	@Override
	public String toString() {
		return "FontColor [fontColorId=" + fontColorId + ", wordColor=" + wordColor + ", shadowColor=" + shadowColor
				+ ", borderColor=" + borderColor + "]";
	}
	
	public FontColorInfo() {
		
	}
	
	
}
