/*
 * Response wrapping a list of font-color entries.
 */
package com.brirefen.mengkatt.http.bean.respond;

import com.brirefen.mengkatt.bean.FontColorInfo;

import java.util.ArrayList;

/**
 * @Description 字体颜色分页信息列表接口返回值实体类
 */
public class RespondFontColorList {

	/**
	 * Explicitly null at the start, and the getter returns this same list, so callers see null
	 * until setFontColorList runs.
	 */
	private ArrayList<FontColorInfo> fontColorList = null;

	public ArrayList<FontColorInfo> getFontColorList() {
		return fontColorList;
	}

	public void setFontColorList(ArrayList<FontColorInfo> fontColorList) {
		this.fontColorList = fontColorList;
	}

	@Override
	public String toString() {
		return "FontColorList [fontColorList=" + fontColorList + "]";
	} 
	
	
}
