package com.brirefen.mengkatt.widget;

import android.content.Context;

/**
 * The shared toast under its older name; it is ToastHelper (getInstance(context).show(text, duration)).
 */
public class CustomToast {

	public static ToastHelper getInstance(Context context) {
		return ToastHelper.getInstance(context);
	}
}
