/*
 * Dialog button handler that ends the QQ Weibo authorization screen by finishing its activity.
 */
package com.brirefen.mengkatt.activity;

import android.content.DialogInterface;

class QqWeiboCancelDialogListener implements DialogInterface.OnClickListener {
	final QqWeiboAuthorizeActivity activity;
	
	QqWeiboCancelDialogListener(QqWeiboAuthorizeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
