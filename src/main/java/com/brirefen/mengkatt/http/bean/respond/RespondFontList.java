/*
 * Response wrapping the font list, with accessors and a toString.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.FontInfo;

import java.util.ArrayList;

/**
 * @Description 获取字体列表接口返回数据实体类
 */
public class RespondFontList {

	/**
	 * Starts null, and the getter returns the same list reference, not a copy.
	 */
	private ArrayList<FontInfo> fontList = null;

	public ArrayList<FontInfo> getFontList() {
		return fontList;
	}

	public void setFontList(ArrayList<FontInfo> fontList) {
		this.fontList = fontList;
	}

	@Override
	public String toString() {
		return "FontList [fontList=" + fontList + "]";
	} 
	
	
    
}
