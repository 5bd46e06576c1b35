/*
 * One long test walks the app detail screen from start to finish. HomeStart.run prepares the
 * application, the activity opens for appId 1, and once the name arrives from the HTTP reply the
 * test checks the folding introduction and the screenshot grid. It then downloads the app with a
 * pause and a resume. Waits.until and Waits.stepUntil run the main looper while replies and
 * download events come in from other threads. The final asserts count the statistics rows written
 * to BaseApplication.db for app 1, and the controller then goes through pause, stop and destroy.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.AppStatisticBaseInfo;
import com.brirefen.mengkatt.bean.AppStatisticContitionInfo;
import com.brirefen.mengkatt.bean.AppStatisticTaskInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.widget.ExpandableTextView;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class AppDetailActivityTest {

    @Test
    public void showsTheAppAndDownloadsWithPauseAndResumeThenStoresItsTasksAndInstalls() throws Exception {
        BaseApplication app = HomeStart.run();
        Intent start = new Intent(app, AppDetailActivity.class).putExtra("appId", 1);
        ActivityController<AppDetailActivity> controller = Robolectric.buildActivity(AppDetailActivity.class, start).setup();
        AppDetailActivity screen = controller.get();
        TextView name = (TextView) screen.findViewById(R.id.tv_detail_app_name);
        // The name is set only after the detail reply is handled on the main looper, so every
        // other view is read after this wait.
        Waits.until(() -> "示例应用一".equals(name.getText().toString()));
        // Another 100 ms of looper time lets posted layout work run, so the intro's line limit and
        // heights have settled.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ExpandableTextView introduction = (ExpandableTextView) screen.findViewById(R.id.expand_detail_introduction_text_view);
        TextView intro = (TextView) introduction.getChildAt(0);
        assertTrue(intro.getText().toString().contains("A placeholder app.\nIt opens"));
        // The long introduction shows its first three lines; a tap unfolds the rest.
        assertEquals(3, intro.getMaxLines());
        // While folded, the view is shorter than its laid-out text. After the tap and 400 ms of
        // looper time for unfolding, the two heights are equal.
        assertTrue(intro.getHeight() < intro.getLayout().getHeight());
        introduction.performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(intro.getLayout().getHeight(), intro.getHeight());
        assertEquals(1, ((GridView) screen.findViewById(R.id.app_detail_pic_show)).getAdapter().getCount());

        screen.downloadButton.performClick();
        // stepUntil runs one looper task at a time, so the loop stops the moment the state turns
        // LOADING; by then the bar already reads 100.
        Waits.stepUntil(() -> screen.downloadInfo.getState() == HttpHandler.State.LOADING);
        assertEquals(100, screen.progressBar.getProgress());
        // A click on the bar while the download is loading pauses it: the handler state becomes
        // CANCELLED and the label shows the continue string.
        screen.progressBar.performClick();
        assertEquals(HttpHandler.State.CANCELLED, screen.downloadInfo.getState());
        assertEquals(screen.getString(R.string.continues), screen.percentText.getText().toString());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After 100 ms of looper time nothing has been started, so a paused download does not lead
        // to an install.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The second click resumes the download. The one-element array lets the lambda keep the
        // install Intent that it pops.
        screen.progressBar.performClick();
        Intent[] install = new Intent[1];
        Waits.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals(screen.downloadInfo.getFileSavePath(), install[0].getData().getPath());
        // For app 1 there is one base row, two task rows and two condition rows.
        assertEquals(1, BaseApplication.db.findAll(Selector.from(AppStatisticBaseInfo.class).where("app_id", "=", 1)).size());
        assertEquals(2, BaseApplication.db.findAll(Selector.from(AppStatisticTaskInfo.class).where("app_id", "=", 1)).size());
        assertEquals(2, BaseApplication.db.findAll(Selector.from(AppStatisticContitionInfo.class).where("app_id", "=", 1)).size());
        controller.pause().stop().destroy();
    }
}
