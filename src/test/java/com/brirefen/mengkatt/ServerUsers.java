package com.brirefen.mengkatt;

import com.brirefen.mengkatt.bean.ResultStateInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestLogin;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Test helper: signs a user of its own in at the stand-in server (clientLogin with a QQ open id
 * made up by the test) and makes it the app's signed-in user, as the login flow leaves it.
 */
public final class ServerUsers {

    private ServerUsers() {
    }

    /** Returns the server's user id for the open id, now also BaseApplication's mUser id. */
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
}
