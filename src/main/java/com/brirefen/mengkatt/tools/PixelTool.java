/*
 * A static shortcut that returns DisplayUtils.dpToPx's result unchanged.
 */
package com.brirefen.mengkatt.tools;

import com.brirefen.mengkatt.util.DisplayUtils;

/**
 * dp to pixels.
 */
public class PixelTool {

	public static int dp2px(float dp) {
		return DisplayUtils.dpToPx(dp);
	}
}
