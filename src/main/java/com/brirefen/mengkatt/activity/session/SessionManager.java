package com.brirefen.mengkatt.activity.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Sina Weibo access token in the app's preferences, so a later share or sign-in can
 * reuse it.
 */
public class SessionManager {

	private static final String PREFS_NAME = "weibo_session";
	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_TIME = "expires_time";

	/** Stores the token; a null token is ignored. */
	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(KEY_UID, token.getUid());
		editor.putString(KEY_ACCESS_TOKEN, token.getToken());
		editor.putLong(KEY_EXPIRES_TIME, token.getExpiresTime());
		editor.commit();
	}

	/** The stored token, or null when none was stored. */
	public static Oauth2AccessToken readAccessToken(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String token = prefs.getString(KEY_ACCESS_TOKEN, "");
		if (TextUtils.isEmpty(token)) {
			return null;
		}
		long expiresIn = (prefs.getLong(KEY_EXPIRES_TIME, 0) - System.currentTimeMillis()) / 1000L;
		Bundle values = new Bundle();
		values.putString(KEY_UID, prefs.getString(KEY_UID, ""));
		values.putString(KEY_ACCESS_TOKEN, token);
		values.putString("expires_in", String.valueOf(expiresIn));
		return Oauth2AccessToken.parseAccessToken(values);
	}
}
