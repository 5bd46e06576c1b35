/*
 * Wraps a list of FontColorInfo with a getter and setter; toString labels it FontColorList, and
 * the list is null until setFontColorList is called.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.FontColorInfo;

import java.util.ArrayList;

public class RespondeFontColorList {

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
