/*
 * Handles the result of the Weibo SSO authorization started by WeiboShareHelper2.authorize and
 * then continues the pending share with the bitmap captured at construction. It writes the parsed
 * token into the helper's accessToken field and persists it, so both showTokenInfo and the later
 * send can find it.
 */
package com.brirefen.mengkatt.activity.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.session.SessionManager;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthShareListener implements WeiboAuthListener {
	WeiboShareHelper2 shareHelper;
	Bitmap bitmap;

	public WeiboAuthShareListener(WeiboShareHelper2 shareHelper, Bitmap bitmap) {
		this.shareHelper =shareHelper;
		this.bitmap = bitmap;
	}
	
	@Override
	public void onComplete(Bundle values) {
		// Stored on the helper because showTokenInfo reads accessToken from there.
		shareHelper.accessToken = Oauth2AccessToken.parseAccessToken(values);
		if ( shareHelper.accessToken.isSessionValid()) {
			shareHelper.showTokenInfo(false);
			// 保存当前的 sina token
			SessionManager.writeAccessToken(shareHelper.activity, shareHelper.accessToken);
			ToastHelper.getInstance(shareHelper.activity).show(shareHelper.activity.getString(R.string.licensing_success), 0);
			
			// The share starts only after authorization yields a valid session.
			shareHelper.shareWithBitmap(bitmap);
		} else {
			// On an invalid session a toast is shown only if the bundle carries a code; otherwise
			// the failure is silent.
			String code = values.getString("code");
			if (!TextUtils.isEmpty(code)) {
				String message = "您注册的应用程序签名不正确,请确保签名正确\nObtained the code: " + code;
				ToastHelper.getInstance(shareHelper.activity).show(message, 1);
			}
		}
	}

	@Override
	public void onCancel() {
		ToastHelper.getInstance(shareHelper.activity).show(shareHelper.activity.getString(R.string.licensing_cancel), 1);
	}

	@Override
	public void onWeiboException(WeiboException e) {
	}
}
