/*
 * Checks that StatisticService reports the app's own install details, uninstall and action 1, and
 * then follows a recommended app through download, install and activation before crediting its
 * score task. The test first saves the database rows that a finished download leaves behind: base
 * info, a task worth 30, an open condition with code 1, and a daily pick. It fakes the top running
 * task, creates the service, and polls the server's per-endpoint call counts against a snapshot
 * taken beforehand. The local task and daily rows must end as sent and state 5.
 */
package com.brirefen.mengkatt.statistic;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.AppStatisticBaseInfo;
import com.brirefen.mengkatt.bean.AppStatisticContitionInfo;
import com.brirefen.mengkatt.bean.AppStatisticTaskInfo;
import com.brirefen.mengkatt.bean.DailyAppStatisticInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import server.StandInRunner;
import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class StatisticServiceTest {

    /**
     * The same package name goes into the saved rows, the installed package and the faked top
     * task, so the service can match them to app 1.
     */
    private static final String APP = "com.example.standin.one";

    @Test
    public void reportsInstallOpenQuitAndTheAppsDownloadInstallActivateThenCreditsTheFinishedTask() throws Exception {
        BaseApplication app = HomeStart.run();
        StandInServer server = StandInRunner.server();
        int user = Accounts.signIn("statistics-test");
        int score = server.userScore(user);
        // What a finished download of recommended app 1 and of daily pick 1 leaves behind.
        DbUtils db = BaseApplication.db;
        AppStatisticBaseInfo base = new AppStatisticBaseInfo();
        base.setUserId(user);
        base.setAppId(1);
        base.setAppPackageName(APP);
        db.save(base);
        AppStatisticTaskInfo task = new AppStatisticTaskInfo();
        task.setAppId(1);
        task.setScoreType("01");
        task.setScoreAmount("30");
        db.save(task);
        AppStatisticContitionInfo open = new AppStatisticContitionInfo();
        open.setAppId(1);
        // Links the open condition to the task saved above through the id that the database
        // assigned to it.
        open.setTaskId(((AppStatisticTaskInfo) db.findFirst(Selector.from(AppStatisticTaskInfo.class))).getId());
        open.setCode(1);
        db.save(open);
        DailyAppStatisticInfo daily = new DailyAppStatisticInfo();
        daily.setUserId(user);
        daily.setAppId(1);
        daily.setAppPackageName(APP);
        db.save(daily);
        // Snapshot of all eight endpoint counts; each wait below requires certain counts to grow
        // past it.
        int[] before = counts(server);

        ServiceController<StatisticService> service = Robolectric.buildService(StatisticService.class);
        try {
            // Puts the app itself on top before the service is created, so its first pass sees
            // this app in front.
            top(app, app.getPackageName());
            service.create();
            // Indexes 2, 5 and 3 are the app download count, install details and recommend
            // download count.
            Waits.until(() -> counts(server)[2] > before[2] && counts(server)[5] > before[5] && counts(server)[3] > before[3]);
            assertTrue(server.count("clientInstallDetails") > 0);
            assertTrue(server.count("clientUninstall") > 0);
            assertTrue(accepted("1"));

            // The recommended app gets installed and opened.
            PackageInfo installed = new PackageInfo();
            installed.packageName = APP;
            shadowOf(app.getPackageManager()).installPackage(installed);
            // The recommended package is installed and then put on top, which the waits below
            // expect to be reported as its install and activation.
            top(app, APP);
            // Indexes 4 and 6 are the app install count and the recommend install count.
            Waits.until(() -> counts(server)[4] > before[4] && counts(server)[6] > before[6]);
            assertTrue(accepted("2"));
            // Indexes 0 and 7 are the score request and the recommend activate count.
            Waits.until(() -> counts(server)[0] > before[0] && counts(server)[7] > before[7]);
            // The task's 30 reaches the user on the server.
            Waits.until(() -> server.userScore(user) == score + 30);
            Waits.until(() -> {
                try {
                    return ((AppStatisticTaskInfo) db.findFirst(Selector.from(AppStatisticTaskInfo.class))).isSend()
                            && ((DailyAppStatisticInfo) db.findFirst(Selector.from(DailyAppStatisticInfo.class))).getCurrentState() == 5;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            // Destroyed in finally so that the service stops even when a wait fails.
            service.destroy();
        }
    }

    private static final String[] ENDPOINTS = {"clientAddAppScore", "clientActionAccept", "clientAppDownloadCount",
            "clientProductRecommendDownloadCount", "clientAppInstallCount", "clientInstallDetails",
            "clientProductRecommendInstallCount", "clientProductRecommendActivateCount"};

    /**
     * Index i of every snapshot is the count for ENDPOINTS[i], which is what lets the waits above
     * compare by index.
     */
    private static int[] counts(StandInServer server) {
        int[] counts = new int[ENDPOINTS.length];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = server.count(ENDPOINTS[i]);
        }
        return counts;
    }

    private static boolean accepted(String action) {
        // True when any recorded action request holds appAction followed directly by this value.
        return Accounts.params("clientActionAccept").stream().anyMatch(p -> p.contains("\"appAction\":" + action));
    }

    /** The package on top of the running tasks, as the system reports it. */
    private static void top(Context context, String packageName) {
        // The activity manager then reports a single running task whose top activity lies in
        // packageName; that class is never started.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }
}
