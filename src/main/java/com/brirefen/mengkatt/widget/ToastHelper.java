/*
 * Keeps one app-wide toast built from a custom layout and reuses it for every message, replacing
 * its text and duration on each show.
 */
package com.brirefen.mengkatt.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirefen.mengkatt.R;

public class ToastHelper {
	Context context;
	private static ToastHelper instance;
	TextView contentView;
	Toast toast;

	public static ToastHelper getInstance(Context context) {
		// Only the first context passed in is used; later arguments are ignored once the instance
		// exists.
		if (instance == null) {
			instance = new ToastHelper(context);
		}
		return instance;
	}

	private ToastHelper(Context context) {
		if (context == null || context.getApplicationContext() == null) {
			throw new NullPointerException("context can't be null");
		}
		// Holding the application context keeps the static instance from retaining whichever
		// activity created it.
		this.context = context.getApplicationContext();
		initView();
	}

	private void initView() {
		View layout = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_toast, null);
		contentView = (TextView) layout.findViewById(R.id.toast_content);
		toast = new Toast(context);
		toast.setView(layout);
	}

	public void show(String content, int duration) {
		contentView.setText(content);
		toast.setDuration(duration);
		toast.show();
	}
}
