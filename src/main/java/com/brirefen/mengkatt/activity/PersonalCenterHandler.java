/*
 * Handler bound to the personal center activity; it overrides no message handling.
 */
package com.brirefen.mengkatt.activity;

import android.os.Handler;

class PersonalCenterHandler extends Handler {
	final PersonalCenterActivity activity;
	
	PersonalCenterHandler(PersonalCenterActivity activity) {
		super();
		this.activity = activity;
	}
}
