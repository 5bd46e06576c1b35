/*
 * Click listener that closes the personal center screen by finishing its activity.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final PersonalCenterActivity activity;
	
	CloseClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
