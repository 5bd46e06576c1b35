/*
 * Reacts to the completion message from the data initialisation thread by switching the guide
 * view's loading state and saving the current page in the shared preferences.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengkatt.global.Constant;

class GuideHandler extends Handler {
	final HomePageGuideFragment fragment;
	
	GuideHandler(HomePageGuideFragment homepageguidefragment) {
		this.fragment = homepageguidefragment;
	}
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// Any message other than 15 is ignored.
		default :
			break;
		case 15 :
			this.fragment.guideView.setLoadingState(true);
			// The guide's current page is stored under the saveVersion key.
			this.fragment.preferences.saveValue(Constant.SharedPrefer.saveVersion, this.fragment.getCurrentPage());
			break;
		}
	}
}
