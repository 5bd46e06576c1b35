package com.brirefen.mengkatt;

import android.os.Looper;
import android.view.View;

import com.brirefen.mengkatt.download.DownloadService;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.receiver.NetStateReceiver;
import com.brirefen.mengkatt.util.ApkUtils;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.widget.ToastHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the screens Home leads to: sets up what HomeActivity.onCreate does past its
 * signing-key check (net state, the download service), on the statics a fresh process would have.
 */
public final class HomeStart {

    private HomeStart() {
    }

    public static BaseApplication run() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // One process holds one application; the test JVM keeps statics from earlier tests.
        ReflectionHelpers.setStaticField(DownloadService.class, "downloadManager", null);
        ReflectionHelpers.setStaticField(ApkUtils.class, "appContext", app);
        ReflectionHelpers.setStaticField(ToastHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(NetStateReceiver.class, "receiver", null);
        ReflectionHelpers.setStaticField(NetStateReceiver.class, "iNetChangeObserverArrayList", new ArrayList<>());
        NetStateHelper.defaultNetType = Constant.NetType.NOCHECK;
        NetStateHelper.registerReceiver2(app);
        NetStateHelper.refreshNetState(app);
        app.checkDownloadService(app);
        return app;
    }

    /**
     * Runs the main looper's tasks one at a time (the download's events come one a task) until the
     * condition holds; fails after 15 s.
     */
    public static void stepUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** The text of the app's latest toast (ToastHelper shows it in its own view). */
    public static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(R.id.toast_content)).getText().toString();
    }

    /** The frame the device draws after a change: lays the view out again at its size. */
    public static void frame(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
