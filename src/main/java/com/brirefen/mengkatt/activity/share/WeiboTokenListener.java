/*
 * Receives the auth result of a share request sent by WeiboShareHelper2.sendMultiMessage and
 * persists the returned token through SessionManager, so the next share can reuse it. Cancellation
 * and errors are ignored.
 */
package com.brirefen.mengkatt.activity.share;

import android.os.Bundle;

import com.brirefen.mengkatt.activity.session.SessionManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboTokenListener implements WeiboAuthListener {
	WeiboShareHelper2 shareHelper;
	WeiboTokenListener(WeiboShareHelper2 shareHelper) {
		this.shareHelper = shareHelper;
	}
	@Override
	public void onWeiboException(WeiboException e) {
	}

	@Override
	public void onComplete(Bundle bundle) {
		// The token is saved without a validity check, unlike in WeiboAuthShareListener.
		Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
		SessionManager.writeAccessToken(shareHelper.activity.getApplicationContext(), newToken);
	}

	@Override
	public void onCancel() {
	}
}
