package com.brirefen.mengkatt.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Steps the share tests share: the share clients on the device, toasts, the clients' answers. */
final class ShareSteps {

    private ShareSteps() {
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
        Waits.until(() -> Ui.toast() != null);
        return Ui.toast();
    }

    /** The share client answers as the real ones do: it starts the screen that sent the share again. */
    static <T extends Activity> void answerFromClient(ActivityController<T> screen) {
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen.pause().stop();
        screen.newIntent(answer);
        screen.restart().start().resume();
    }
}
