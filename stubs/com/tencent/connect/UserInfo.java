// Stand-in for the QQ open SDK (com.tencent.connect.UserInfo): the signed-in account's profile.
// Answers on the main Looper with the nickname and avatar set by system properties
// mengkatt.signin.nickname and mengkatt.signin.avatar.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("ret", 0);
        answer.put("nickname", System.getProperty("mengkatt.signin.nickname", "mengkatt"));
        answer.put("figureurl_qq_2", System.getProperty("mengkatt.signin.avatar", ""));
        final JSONObject response = new JSONObject(answer);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
