/*
 * Relays a view click to the HeaderLayout's rightListener and does nothing when none is set; the
 * listener is read at click time, so it can be set after binding.
 */
package com.brirefen.mengkatt.widget;

import android.view.View;

class HeaderSecondClickListener implements View.OnClickListener {
	final HeaderLayout headerLayout;
	
	HeaderSecondClickListener(HeaderLayout headerLayout){
		this.headerLayout = headerLayout;
	}

	@Override
	public void onClick(View view) {
		if (headerLayout.rightListener != null) {
			headerLayout.rightListener.onClick();
		}
	}
}
