/*
 * Maps one font to tb_font_info through xUtils: its id, name and file url are columns, while
 * fontNameIcon is @Transient and kept only in memory. Getters and setters are plain field access.
 */
package com.brirefen.mengkatt.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

/**
 * 字体
 */
@Table(name = "tb_font_info")
public class FontInfo extends EntityBase{

	@Column(column = "font_id")
	private int fontId;
	@Column(column = "font_name")
	private String fontName;
	@Column(column = "font_file_url")
	private String fontFileUrl;
	@Transient
	private String fontNameIcon;
	
	/**
	 * A boxed Boolean that starts at false and has no column or transient annotation. setIsLoad
	 * accepts null, after which getIsLoad returns null.
	 */
	private Boolean isLoad = false;
	
	

	public Boolean getIsLoad() {
		return isLoad;
	}

	public void setIsLoad(Boolean isLoad) {
		this.isLoad = isLoad;
	}

	public int getFontId() {
		return fontId;
	}

	public void setFontId(int fontId) {
		this.fontId = fontId;
	}

	public String getFontFileUrl() {
		return fontFileUrl;
	}

	public void setFontFileUrl(String fontFileUrl) {
		this.fontFileUrl = fontFileUrl;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public String getFontNameIcon() {
		return fontNameIcon;
	}

	public void setFontNameIcon(String fontNameIcon) {
		this.fontNameIcon = fontNameIcon;
	}

	public FontInfo() {
		super();
	}
	
	@Override
	public String toString() {
		// isLoad is left out of the text.
		return "FontInfo [fontId=" + fontId + ", fontName=" + fontName + ", fontNameIcon=" + fontNameIcon
				+ ", fontFileUrl=" + fontFileUrl + "]";
	} 
	
}
