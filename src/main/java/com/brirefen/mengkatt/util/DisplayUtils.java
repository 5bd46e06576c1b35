/*
 * Converts dp and sp values to whole pixels using the display metrics of the application context
 * captured when the class loads.
 */
package com.brirefen.mengkatt.util;

import android.content.Context;
import android.content.res.Resources;

import com.brirefen.mengkatt.global.BaseApplication;

/**
 * 全局DisplayMetrics 换算
 * 
 */
public class DisplayUtils {
	private static Context appContext = BaseApplication.baseInstance();

	public static int dpToPx(float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at 240dpi gives
		// 3*1.5+0.5=5.0, so 5.
		return (int) (dp * (appContext.getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
	}

	public static int spToPx(float sp) {
		// Falls back to the system display metrics when appContext is null.
		float scaledDensity = (appContext != null) ? (appContext
				.getResources().getDisplayMetrics().scaledDensity) : Resources
				.getSystem().getDisplayMetrics().scaledDensity;
		return (int) (sp * scaledDensity + 0.5f);
	}
}
