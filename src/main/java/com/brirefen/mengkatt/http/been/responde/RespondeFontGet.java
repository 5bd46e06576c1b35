/*
 * Wraps a single FontInfo; getFont returns null until setFont has been called.
 */
package com.brirefen.mengkatt.http.been.responde;

import com.brirefen.mengkatt.bean.FontInfo;

public class RespondeFontGet {

	private FontInfo font;

	public FontInfo getFont() {
		return font;
	}

	public void setFont(FontInfo font) {
		this.font = font;
	}

	@Override
	public String toString() {
		return "FontGet [font=" + font + "]";
	}

}
