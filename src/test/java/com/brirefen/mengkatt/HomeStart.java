package com.brirefen.mengkatt;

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
}
