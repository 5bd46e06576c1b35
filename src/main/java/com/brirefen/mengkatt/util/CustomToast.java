/*
 * Wraps a short-duration Toast created once in the constructor; each show call swaps in the given
 * view and displays the same Toast again.
 */
package com.brirefen.mengkatt.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Displaying custom toast view.
 * <br>
 * 显示自定义toast
 * <br>
 */
public class CustomToast {
	Context context;
	Toast toast = null;

	public CustomToast(Context context) {
		this.context = context;
		toast =  new Toast(this.context);
		toast.setDuration(Toast.LENGTH_SHORT);
	}
	
	public void show(View view){
		toast.setView(view);
		toast.show();
	}
}
