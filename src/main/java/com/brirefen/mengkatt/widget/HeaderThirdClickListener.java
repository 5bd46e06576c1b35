/*
 * Relays a view click to the HeaderLayout's centerListener and does nothing when none is set; the
 * listener is read at click time, so it can be set after binding.
 */
package com.brirefen.mengkatt.widget;

import android.view.View;

class HeaderThirdClickListener implements View.OnClickListener{
	
	final HeaderLayout headerLayout;
	
	HeaderThirdClickListener(HeaderLayout headerLayout){
		this.headerLayout = headerLayout;
	}

	@Override
	public void onClick(View view) {
		if (headerLayout.centerListener != null) {
			headerLayout.centerListener.onClick();
		}
	}
}
