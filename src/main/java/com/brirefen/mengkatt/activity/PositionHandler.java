/*
 * Handles location messages for the place picker: code 10 starts the Baidu setup and the next
 * keyword search once a fixed location is read, and code 23 closes the progress dialog and reports
 * that the search failed.
 */
package com.brirefen.mengkatt.activity;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.util.DialogHelper;

class PositionHandler extends Handler {
	final PositionActivity activity;
	
	PositionHandler(PositionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 10:
				if(activity.readFixedLocation()) {
					activity.app.initBaidu();
					activity.searchNextKeyword();
				}
				break;
			case 23:
				DialogHelper.dismissDialog(activity.progressDialog);
				activity.showShortToast(activity.getString(R.string.search_position_fail));
				break;
		}
	}
}
