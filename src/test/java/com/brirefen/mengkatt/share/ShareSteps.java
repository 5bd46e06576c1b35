package com.brirefen.mengkatt.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestLogin;
import com.brirefen.mengkatt.http.bean.respond.RespondResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import server.StandInRunner;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the share tests share: a signed-in user, the share clients on the device, toasts, server calls. */
final class ShareSteps {

    private ShareSteps() {
    }

    /** Signs a new account in on the stand-in server and makes it the app's user, as a login does. */
    static int signIn(String key) {
        final AtomicInteger id = new AtomicInteger(-1);
        RequestLogin login = new RequestLogin();
        login.setPackageNo(String.valueOf(Constant.BaseSet.PACKAGE_NO));
        login.setPlatformKey(key);
        login.setPlatformName("QQ");
        new HttpRequests(new HttpCallback2() {
            @Override
            public void onSuccess(String result) {
                RespondResult reply = Constant.gson.fromJson(result, RespondResult.class);
                id.set(Integer.parseInt(reply.getResultVO().getResultObj().toString()));
            }
        }).clientLogin(login);
        Waits.until(() -> id.get() != -1);
        BaseApplication.baseInstance().mUser.setUserId(id.get());
        return id.get();
    }

    /** Installs the share clients (QQ, WeChat, Tencent Weibo) the app checks for. */
    static void installClients() {
        for (String name : new String[] {"com.tencent.mobileqq", "com.tencent.mm", "com.tencent.WBlog"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Forgets earlier toasts, so that waitToast sees the next one. */
    static void clearToasts() {
        ShadowToast.reset();
    }

    /** The text of the next toast the app's ToastHelper shows. */
    static String waitToast() {
        Waits.until(() -> ShadowToast.getLatestToast() != null);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content);
        return text.getText().toString();
    }

    /** The share client answers as the real ones do: it starts the screen that sent the share again. */
    static <T extends Activity> void answerFromClient(ActivityController<T> screen) {
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen.pause().stop();
        screen.newIntent(answer);
        screen.restart().start().resume();
    }

    /** The params of each call to an endpoint so far. */
    static List<String> params(String endpoint) {
        List<String> list = new ArrayList<String>();
        for (StandInServer.Call call : StandInRunner.server().calls()) {
            if (call.endpoint().equals(endpoint)) {
                list.add(call.paramJson());
            }
        }
        return list;
    }
}
