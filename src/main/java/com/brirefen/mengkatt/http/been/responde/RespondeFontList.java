/*
 * Holds a list of FontInfo behind accessor methods; the list starts null, and toString prints its
 * elements under the label FontList.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.FontInfo;

import java.util.ArrayList;

public class RespondeFontList {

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
