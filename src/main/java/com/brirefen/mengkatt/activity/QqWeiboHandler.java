/*
 * Shows dialog 4 on code 100, which QqWeiboRetryDialogListener sends when it finds no network;
 * other codes are ignored.
 */
package com.brirefen.mengkatt.activity;

import android.os.Handler;
import android.os.Message;

class QqWeiboHandler extends Handler {
	final QqWeiboAuthorizeActivity activity;
	
	QqWeiboHandler(QqWeiboAuthorizeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
			case 100:
				activity.showDialog(4);
				break;
		}
	}
}
