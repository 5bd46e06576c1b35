package com.brirefen.mengkatt;

import com.brirefen.mengkatt.bean.ResultStateInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestLogin;
import com.brirefen.mengkatt.util.PrefsManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.StandInRunner;

/**
 * Test helper: users of the stand-in server signed in to the app, plain requests to the stand-in
 * server, and the requests it has had.
 */
public final class Accounts {

    private Accounts() {
    }

    /**
     * Signs a user of its own in at the stand-in server (clientLogin with a QQ open id made up by
     * the test) and makes it BaseApplication's mUser id, as the login flow leaves it; the user id.
     */
    public static int signIn(String openId) {
        AtomicReference<String> userId = new AtomicReference<>();
        RequestLogin login = new RequestLogin();
        login.setPackageNo(String.valueOf(Constant.BaseSet.PACKAGE_NO));
        login.setPlatformKey(openId);
        login.setPlatformName("01");
        new HttpRequests(new HttpCallback2() {
            @Override
            public void onSuccess(String reply) {
                userId.set(Constant.gson.fromJson(reply, ResultStateInfo.class).getResultVO().getResultObj());
            }
        }).clientLogin(login);
        Waits.until(() -> userId.get() != null);
        int id = Integer.parseInt(userId.get());
        BaseApplication.baseInstance().mUser.setUserId(id);
        return id;
    }

    /**
     * A user who signed in with QQ on an earlier run: the server account of a QQ key and the
     * prefs the app's login leaves, read again as the app does at its start; the user id.
     */
    public static int signedIn(String qqKey, String nickName) {
        int userId = signIn(qqKey);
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

    /** The paramJson of each call to an endpoint so far, oldest first. */
    public static List<String> params(String endpoint) {
        return StandInRunner.server().calls().stream().filter(c -> c.endpoint().equals(endpoint))
                .map(c -> c.paramJson()).toList();
    }

    /** The paramJson of the latest call to an endpoint. */
    public static String lastParams(String endpoint) {
        List<String> params = params(endpoint);
        return params.get(params.size() - 1);
    }
}
