/*
 * Covers the boutique list screen from the first page to an install. After HomeStart.run and
 * setup, the test waits for two apps, then pulls up to fetch the next page and reads the sent
 * parameters through Accounts.lastParams. It taps a row to check the detail Intent, then runs a
 * download on the first row with a pause and a resume. It ends by sending a package-added
 * broadcast and checks that the row's status follows. The row View captured early is reused
 * throughout, and Ui.frame lays the list out again after each change so its views show the new
 * state.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.AppStatisticBaseInfo;
import com.brirefen.mengkatt.bean.AppStatisticTaskInfo;
import com.brirefen.mengkatt.download.DownloadInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.http.HttpHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class BoutiqueAppActivityTest {

    @Test
    public void listsAppsLoadsMoreOpensDetailAndDownloadsWithPauseResumeThenInstalls() throws Exception {
        BaseApplication app = HomeStart.run();
        ActivityController<BoutiqueAppActivity> controller = Robolectric.buildActivity(BoutiqueAppActivity.class).setup();
        BoutiqueAppActivity screen = controller.get();
        // 600 ms of looper time lets delayed work posted by the screen run. The list reply comes
        // in on another thread, hence the wait that follows.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Waits.until(() -> screen.listAdapter.getCount() == 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View row = screen.listView.getChildAt(0);
        assertEquals("示例应用一", ((TextView) row.findViewById(R.id.tv_boutique_app_name)).getText().toString());

        // Pull up: the page after the last app shown.
        Ui.pull(screen.refreshLayout, -400);
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        Waits.until(() -> screen.listAdapter.getCount() == 3);
        // The request for the next page carries a load key and the value 2, the number of apps
        // already shown.
        String load = Accounts.lastParams("clientAppsList");
        assertTrue(load, load.contains("\"load\"") && load.contains("\"2\""));

        // A tap on a row opens its detail.
        screen.listView.performItemClick(screen.listView.getChildAt(1), 1, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("appId", 0));

        // Download, pause while it loads, resume, install.
        row.findViewById(R.id.btn_boutique_app_download).performClick();
        // Ui.frame measures and lays the list out again at its size, so the row's views are
        // rebound to the download's state.
        Ui.frame(screen.listView);
        // The download is found in the application's download manager by its product id apk1.
        DownloadInfo info = app.downloadManager.getDownloadInfoByProductId("apk1");
        TextView status = (TextView) row.findViewById(R.id.tv_adapter_boutique_percent);
        Waits.stepUntil(() -> info.getState() == HttpHandler.State.LOADING);
        assertEquals("100%", status.getText().toString());
        // A click on the progress bar while loading pauses the download: the state becomes
        // CANCELLED and the label shows the continue string.
        row.findViewById(R.id.progressbar_adapter_boutique).performClick();
        assertEquals(HttpHandler.State.CANCELLED, info.getState());
        assertEquals(screen.getString(R.string.continues), status.getText().toString());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // The second click resumes the download, and the loop below waits for the install Intent.
        row.findViewById(R.id.progressbar_adapter_boutique).performClick();
        Ui.frame(screen.listView);
        Intent[] install = new Intent[1];
        Waits.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The install Intent opens the saved file with the APK package MIME type, and the saved
        // file is 188 bytes.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(info.getFileSavePath(), install[0].getData().getPath());
        assertEquals(188, new java.io.File(info.getFileSavePath()).length());
        // The flag is already set by the time the install Intent is seen.
        assertTrue(app.isSelectAppDB);
        assertEquals(1, BaseApplication.db.findAll(Selector.from(AppStatisticBaseInfo.class).where("app_id", "=", 1)).size());
        assertEquals(2, BaseApplication.db.findAll(Selector.from(AppStatisticTaskInfo.class).where("app_id", "=", 1)).size());

        // The system reports the package installed: the row follows.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.standin.one";
        // The package is registered with Robolectric's package manager before the broadcast, so
        // any installed-package query the app makes finds it.
        shadowOf(app.getPackageManager()).installPackage(installed);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.standin.one")));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Once the broadcast is handled, a fresh layout shows the installed label on the same row.
        Ui.frame(screen.listView);
        assertEquals(screen.getString(R.string.installed), status.getText().toString());
        controller.pause().stop().destroy();
    }
}
