/*
 * Accepts messages for the photo frame fragment, but every message is simply handed to the base
 * Handler, so none is acted on.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
	final EditPageBottomPhotoFrameFragment fragment;
	
	FragmentHandler(EditPageBottomPhotoFrameFragment editpagebottomphotoframefragment) {
		this.fragment = editpagebottomphotoframefragment;
	}
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
	}
}
