package com.brirefen.mengkatt.tools;

import com.brirefen.mengkatt.util.DisplayUtils;

/**
 * dp and sp to pixels.
 */
public class PixelTool {

	public static int dp2px(float dp) {
		return DisplayUtils.dpToPx(dp);
	}

	public static int sp2px(float sp) {
		return DisplayUtils.spToPx(sp);
	}
}
