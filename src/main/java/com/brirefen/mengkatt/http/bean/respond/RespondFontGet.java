/*
 * Response wrapping the information of a single font, which is null until setFont is called.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.FontInfo;

/**
 * @Description 获取单个字体信息接口返回数据实体类
 */
public class RespondFontGet {

	private FontInfo font;

	public FontInfo getFont() {
		return font;
	}

	public void setFont(FontInfo font) {
		this.font = font;
	}

	@Override
	public String toString() {
		// The printed text is labelled FontGet.
		return "FontGet [font=" + font + "]";
	} 
	
	
    
}
