/*
 * Shows short toasts in two ways: an instance reuses one Toast whose view is replaced on each show
 * call, with show(String) wrapping the text in a new TextView, while showToastDialog builds a
 * standard text toast, makes its background partly transparent and centres it on screen.
 */
package com.brirefen.mengkatt.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastTool {

	Toast toast = null;
	Context context = null;

	public ToastTool(Context context) {
		this.context = context;
		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
	}

	/**
	 * view
	 * 
	 * @param view
	 */
	public void show(View view) {
		toast.setView(view);
		toast.show();
	}
	public static void showToastDialog(Context param,String desc){
		Toast mToast = null;
		mToast = Toast.makeText(param, desc,Toast.LENGTH_SHORT);
		

		View view = mToast.getView();

		if (view.getBackground() != null) {// 判断是否为空，否则会空指针
			// 180 of 255 leaves the background about 70% opaque.
			view.getBackground().setAlpha(180); // 设置view的背景的透明度，取值为0-255
		}

		mToast.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, 0, 0);

		mToast.setView(view);

		mToast.show();

	}

	/**
	 * String
	 * 
	 * @param content
	 */
	public void show(String content) {
		TextView textView = new TextView(context);
		textView.setText(content);
		show(textView);
	}
}
