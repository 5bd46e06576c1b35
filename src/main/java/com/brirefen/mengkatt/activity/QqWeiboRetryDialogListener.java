/*
 * Retry button for the QQ Weibo authorization page: with a network it reloads the stored url,
 * otherwise it sends code 100 so the handler shows dialog 4 again.
 */
package com.brirefen.mengkatt.activity;

import android.content.DialogInterface;
import android.os.Message;

import com.tencent.weibo.sdk.android.api.util.Util;

class QqWeiboRetryDialogListener implements DialogInterface.OnClickListener {
	final QqWeiboAuthorizeActivity activity;
	
	QqWeiboRetryDialogListener(QqWeiboAuthorizeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(Util.isNetworkAvailable(activity)) {
			activity.webView.loadUrl(activity.url);
		} else {
			// Message.obtain takes a message from the shared pool instead of allocating one.
			Message msg = Message.obtain();
			msg.what = 100;
			activity.handler.sendMessage(msg);
		}
	}
}
