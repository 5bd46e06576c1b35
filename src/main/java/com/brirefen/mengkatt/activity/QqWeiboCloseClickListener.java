/*
 * Click listener that closes the QQ Weibo authorization screen by finishing its activity.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

class QqWeiboCloseClickListener implements View.OnClickListener {
	final QqWeiboAuthorizeActivity activity;
	
	QqWeiboCloseClickListener(QqWeiboAuthorizeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
