package com.brirefen.mengkatt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import server.StandInRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app under Robolectric like a device would and prints
 * each screen it reaches (its class and the texts it shows). Without -Dlaunch it starts the
 * manifest's launcher activity; -Dlaunch=activity.EditActivity (-Dextras=key=value,...) starts
 * that screen instead, as `am start` would. Timers run for up to -Dseconds (default 10) of app
 * time on each screen; each Intent a screen starts is followed.
 */
@RunWith(StandInRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        String launch = System.getProperty("launch", "");
        if (launch.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            HomeStart.run(); // what Home's onCreate does past its check for the screens it leads to
            String name = launch.startsWith(".") || !launch.contains(".") || launch.startsWith("activity.") || launch.startsWith("wxapi.")
                    ? app.getPackageName() + (launch.startsWith(".") ? "" : ".") + launch : launch;
            intent = new Intent().setClassName(app, name);
            for (String pair : System.getProperty("extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    String value = pair.substring(eq + 1);
                    if (value.equals("true") || value.equals("false")) {
                        intent.putExtra(pair.substring(0, eq), Boolean.parseBoolean(value));
                    } else {
                        intent.putExtra(pair.substring(0, eq), value);
                    }
                }
            }
        }
        long seconds = Long.getLong("seconds", 10);
        for (int screen = 0; intent != null && screen < 20; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            for (long ms = 0; ms < seconds * 1000 && intent == null; ms += 100) {
                Thread.sleep(20); // lets the stand-in server's replies arrive
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                intent = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println(texts.length() == 0 ? "   (no text shown)" : texts);
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append("   ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
