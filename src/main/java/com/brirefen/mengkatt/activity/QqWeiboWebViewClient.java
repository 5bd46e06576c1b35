/*
 * Watches the QQ Weibo authorization page for a url containing access_token and passes it to
 * handleAccessToken while tokenHandled is false. The same check runs on page start, redirect and
 * page finish, since the token url may reach any of them. Page start and finish also cancel a
 * showing progress dialog.
 */
package com.brirefen.mengkatt.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class QqWeiboWebViewClient extends WebViewClient {
	final QqWeiboAuthorizeActivity activity;
	
	QqWeiboWebViewClient(QqWeiboAuthorizeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		Log.d("backurl", "page finished:" + url);
		if (url.indexOf("access_token") != -1 && !activity.tokenHandled) {
			activity.handleAccessToken(url);
		}
		if(activity.progressDialog != null && activity.progressDialog.isShowing()) 
			activity.progressDialog.cancel();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.indexOf("access_token") != -1 && !activity.tokenHandled) {
			activity.handleAccessToken(url);
		}
		// Returning false lets the WebView load every url itself, token url included.
		return false;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.d("backurl", "page start:" + url);
		if (url.indexOf("access_token") != -1 && !activity.tokenHandled) {
			activity.handleAccessToken(url);
		}
		if(activity.progressDialog != null && activity.progressDialog.isShowing()) 
			activity.progressDialog.cancel();
	}
}
