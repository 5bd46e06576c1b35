/*
 * Click listener that opens a fixed web page through DeviceUtils.openUrl, using the held activity
 * as the context.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.util.DeviceUtils;

class AboutUsLinkListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsLinkListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DeviceUtils.openUrl(activity, "http://www.sample-site.example/");
	}
}
