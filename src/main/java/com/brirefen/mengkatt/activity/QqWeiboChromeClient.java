/*
 * Web chrome client for the QQ Weibo authorization page that keeps the default progress handling
 * and logs each value, e.g. 40.. at forty percent.
 */
package com.brirefen.mengkatt.activity;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QqWeiboChromeClient extends WebChromeClient {
	final QqWeiboAuthorizeActivity activity;
	
	QqWeiboChromeClient(QqWeiboAuthorizeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		Log.d("newProgress", newProgress+"..");
	}
}
