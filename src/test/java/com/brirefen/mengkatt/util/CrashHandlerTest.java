/*
 * Checks the crash handler that is registered as the default uncaught-exception handler. Given an
 * exception, it sends the trace to the server as an exception log, finishes open screens, kills
 * the process, and schedules an RTC alarm at least one second later that reopens home. The test
 * installs its own default handler that throws if it is called, which proves the crash is not
 * handed on. It restores the registered handler and clears the killed-process record in finally.
 */
package com.brirefen.mengkatt.util;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.activity.DailyRecommendActivity;
import com.brirefen.mengkatt.activity.HomeActivity;
import com.brirefen.mengkatt.global.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

import server.StandInRunner;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionIsSentWithItsTraceThenTheAppClosesAndRestartsHome() {
        BaseApplication app = HomeStart.run();
        StandInServer server = StandInRunner.server();
        // BaseApplication registered the handler for every thread; it hands the crash to no other.
        Thread.UncaughtExceptionHandler registered = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.getInstance(), registered);
        Thread.UncaughtExceptionHandler own = (t, e) -> {
            throw new AssertionError("handed on", e);
        };
        Thread.setDefaultUncaughtExceptionHandler(own);
        try {
            DailyRecommendActivity screen = Robolectric.buildActivity(DailyRecommendActivity.class).setup().get();
            int sent = server.count("clientAddExceptionLog");
            long before = System.currentTimeMillis();

            // Calls the handler directly on the test thread instead of throwing, so the test keeps
            // running and can check the effects.
            registered.uncaughtException(Thread.currentThread(), new IllegalStateException("crash for the log"));

            // The crash handler did not replace the default handler that the test installed.
            assertSame(own, Thread.getDefaultUncaughtExceptionHandler());
            Waits.until(() -> server.count("clientAddExceptionLog") == sent + 1);
            String log = Accounts.lastParams("clientAddExceptionLog");
            // The log holds 3001001, the exception class and message, and this test's class name
            // from the stack trace.
            assertTrue(log, log.contains("3001001") && log.contains("java.lang.IllegalStateException")
                    && log.contains("crash for the log") && log.contains("CrashHandlerTest"));
            assertTrue(screen.isFinishing());
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm restart = alarms.getNextScheduledAlarm();
            assertEquals(AlarmManager.RTC, restart.getType());
            // before was taken ahead of the call, so this proves the restart is scheduled at least
            // 1000 ms after the crash.
            assertTrue(restart.getTriggerAtMs() >= before + 1000);
            Intent home = shadowOf(restart.operation).getSavedIntent();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        } finally {
            ShadowProcess.clearKilledProcesses();
            Thread.setDefaultUncaughtExceptionHandler(registered);
        }
    }
}
