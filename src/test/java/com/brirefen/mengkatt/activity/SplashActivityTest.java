/*
 * Checks how the splash screen moves on to Home. The main looper is advanced by hand: nothing may
 * start before 2900 ms after creation, and Home must start and the splash finish by 3100 ms. The
 * opened Home is expected to lack its main layout. Pressing the start button reaches Home at once,
 * without idling the looper.
 */
package com.brirefen.mengkatt.activity;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.brirefen.mengkatt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashLeadsHomeAfterItsTimerAndHomeStopsAtTheSigningKeyCheck() {
        // The clock is read before the activity is created, so the 2900 ms budget counts from
        // creation, whatever setup itself took.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(created + 2900 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Another 200 ms brings the total to 3100 ms, so the timer must fire between 2900 and 3100
        // ms.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // A null main layout means Home is expected not to have shown its normal screen.
        assertNull(home.findViewById(R.id.home_relative_layout));
    }

    @Test
    public void startButtonSkipsTheTimer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Home is read at once after the click, with no idling, so the button must start it
        // directly.
        splash.findViewById(R.id.bt_start).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
