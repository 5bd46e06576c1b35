// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent): QQ sign-in. No QQ client here, so
// login answers like a signed-in account set by system properties mengkatt.signin.openid,
// mengkatt.signin.token (or cancels when mengkatt.signin.cancel=true), on the main Looper.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * login only posts its answer and stores nothing, so isSessionValid stays false until
 * setAccessToken and setOpenId are called; logout clears both.
 */
public class Tencent {
    /** Seconds a sign-in stays valid, as a QQ token does. */
    private static final long EXPIRES_IN = 7776000L;

    private final QQToken token = new QQToken();
    private String accessToken;
    private String openId;
    private long expiresAt;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final boolean cancel = Boolean.getBoolean("mengkatt.signin.cancel");
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("ret", 0);
        answer.put("openid", System.getProperty("mengkatt.signin.openid", "10001"));
        answer.put("access_token", System.getProperty("mengkatt.signin.token", "local-token"));
        answer.put("expires_in", EXPIRES_IN);
        final JSONObject response = new JSONObject(answer);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    listener.onCancel();
                } else {
                    listener.onComplete(response);
                }
            }
        });
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAt = 0;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
                && System.currentTimeMillis() < expiresAt;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        // expiresIn is in seconds; a non-numeric value throws after accessToken is already
        // replaced, leaving the old expiry.
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return token;
    }
}
