/*
 * Runs the daily recommendation screen from its list to an install. After HomeStart.run and setup,
 * the test waits until the screen has built its adapter, then taps the first row's picture to
 * start the download keyed daily_apk1. The row's button pauses the download while it loads and
 * resumes it, and Waits.until waits for the install Intent. The test finally reads
 * BaseApplication.db for the one DailyAppStatisticInfo row, with its app id and package name. The
 * row and its views are captured once, and Ui.frame lays the list out again after each change so
 * they show the download's state.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.DailyAppStatisticInfo;
import com.brirefen.mengkatt.download.DownloadInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.lidroid.xutils.http.HttpHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class DailyRecommendActivityTest {

    @Test
    public void listsTheRecommendationAndDownloadsWithPauseAndResumeThenRecordsAndInstalls() throws Exception {
        BaseApplication app = HomeStart.run();
        ActivityController<DailyRecommendActivity> controller = Robolectric.buildActivity(DailyRecommendActivity.class).setup();
        DailyRecommendActivity screen = controller.get();
        // 600 ms of looper time runs delayed work posted by the screen. The adapter is created
        // only once the reply is handled, so the wait checks for a non-null adapter.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Waits.until(() -> screen.adapter != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View row = screen.listView.getChildAt(0);
        assertEquals("今日推荐", ((TextView) row.findViewById(R.id.tv_appName)).getText().toString());

        // A tap on the picture downloads the app; its button then pauses and resumes.
        row.findViewById(R.id.img_app).performClick();
        Ui.frame(screen.listView);
        DownloadInfo info = app.downloadManager.getDownloadInfoByProductId("daily_apk1");
        View button = row.findViewById(R.id.download_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Stepping one looper task at a time stops as soon as the state is LOADING; the row's bar
        // then reads 100.
        Waits.stepUntil(() -> info.getState() == HttpHandler.State.LOADING);
        assertEquals(100, ((ProgressBar) row.findViewById(R.id.daily_progressBar)).getProgress());
        // A click on the button while loading pauses the download, moving the state to CANCELLED,
        // and no install follows within 100 ms.
        button.performClick();
        assertEquals(HttpHandler.State.CANCELLED, info.getState());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The second click resumes the download, and the button's background becomes the stop
        // drawable.
        button.performClick();
        assertEquals(R.drawable.btn_daily_stop, shadowOf(button.getBackground()).getCreatedFromResId());
        Ui.frame(screen.listView);
        Intent[] install = new Intent[1];
        Waits.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals(info.getFileSavePath(), install[0].getData().getPath());
        // The flag is set, and exactly one statistics row exists, for app 1 and package
        // com.example.standin.one.
        assertTrue(app.isSelectDailyAppDB);
        List<DailyAppStatisticInfo> rows = BaseApplication.db.findAll(DailyAppStatisticInfo.class);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getAppId());
        assertEquals("com.example.standin.one", rows.get(0).getAppPackageName());
        controller.pause().stop().destroy();
    }
}
