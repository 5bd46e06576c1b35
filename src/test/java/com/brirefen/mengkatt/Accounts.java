package com.brirefen.mengkatt;

import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.PrefsManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import server.StandInRunner;

/**
 * Test helper: a user who signed in with QQ on an earlier run (an account on the stand-in server,
 * the prefs the app's login leaves), and plain requests to the stand-in server.
 */
public final class Accounts {

    private Accounts() {
    }

    /** Creates (or finds) the server account of a QQ key and leaves the app signed in as it. */
    public static int signedIn(String qqKey, String nickName) {
        int userId = ServerUsers.signIn(qqKey);
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putInt2("UserId", userId);
        prefs.putBoolean2("qqLoginSuccess", true);
        prefs.putString2("qqNickName", nickName);
        BaseApplication app = BaseApplication.baseInstance();
        app.initLoginParams(); // what the app does at its start: it then loads the user's buns
        Waits.until(() -> app.mUser.getUserScore() == StandInRunner.server().userScore(userId));
        return userId;
    }

    /** One request to the stand-in server, as the app sends it; the reply text. */
    public static String post(String endpoint, String paramJson) {
        try {
            URL url = new URL(StandInRunner.server().baseUrl() + endpoint + "?paramJson="
                    + URLEncoder.encode(paramJson, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
