/*
 * Relays a view click to the HeaderLayout's leftListener and does nothing when none is set; the
 * listener is read at click time, so it can be set after binding.
 */
package com.brirefen.mengkatt.widget;

import android.view.View;

class HeaderFirstClickListener implements View.OnClickListener {
	final HeaderLayout headerLayout;
	
	HeaderFirstClickListener(HeaderLayout headerLayout){
		this.headerLayout = headerLayout;
	}

	@Override
	public void onClick(View view) {
		if (headerLayout.leftListener != null) {
			headerLayout.leftListener.onClick();
		}
	}
}
