/*
 * Leads to the WeChat entry screen: when the personal center came from ShareActivity it clears
 * WXEntryActivity.fromShare and finishes back, otherwise it starts WXEntryActivity with
 * isFromShare false.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;

import com.brirefen.mengkatt.wxapi.WXEntryActivity;

class ShareWxClickListener implements View.OnClickListener {
	final PersonalCenterActivity activity;
	
	ShareWxClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// fromActivity must be non-null here, since equals is called on it.
		if(activity.fromActivity.equals("ShareActivity")) {
			WXEntryActivity.fromShare = false;
			activity.finish();
		} else {
			Intent intent = new Intent(activity, WXEntryActivity.class);
			intent.putExtra("isFromShare", false);
			activity.startActivity(intent);
		}
	}
}
