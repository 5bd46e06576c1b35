/*
 * Checks the splash advertisement against the server. Stored ads the server no longer lists are
 * dropped once the list request returns. A tap on the ad opens the chartlet detail for the ad's
 * group. The user is credited 5 points, and the ad id is recorded in a per-user preference. A
 * second tap on the same ad that day opens the detail again but records no click, while a tap
 * after another ad id was credited records one. A paused server gives the connection-error toast
 * and no next screen.
 */
package com.brirefen.mengkatt.activity;

import android.app.Application;
import android.content.Intent;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.SplashADInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import server.StandInRunner;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class SplashAdTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Server from the runner, used to switch ad options, count requests by name and read scores.
     */
    private final StandInServer server = StandInRunner.server();

    @Test
    public void splashShowsTheStoredAdReplacesTheListAndATapRecordsTheClickOnceADay() throws Exception {
        int userId = Accounts.signIn("splash-ad-test");
        // setAdState returns the previous value, which the finally block restores, so other tests
        // see the server's ad options unchanged.
        int splashAds = server.setAdState("isSplashScreenAd", 1);
        int logo = server.setAdState("isShowLogo", 0);
        try {
            // stored by an earlier launch: the server's ad 1, and ad 9 that it no longer lists
            BaseApplication.db.saveAll(Arrays.asList(ad(1, "101"), ad(9, "109")));
            int lists = server.count("clientRequestNewSplashScreenList");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // the app has taken in the server's list: it keeps only the ads listed (ad 1)
            Waits.until(() -> server.count("clientRequestNewSplashScreenList") > lists && storedAdIds().equals(Arrays.asList(1)));

            int score = server.userScore(userId);
            // The ad's group id "101" is passed on to the chartlet detail as the groupId extra.
            splash.findViewById(R.id.iv_login).performClick();
            Intent target = shadowOf(app).getNextStartedActivity();
            assertEquals(ChartletDetailActivity.class.getName(), target.getComponent().getClassName());
            assertEquals("101", target.getStringExtra("groupId"));
            // The preference holds comma-ended ad ids credited today for this user, so "1," first
            // means ad 1 has been recorded.
            Waits.until(() -> splash.prefs.getString("userTodaySplashAddScoreKey_" + userId).startsWith("1,")
                    && storedAdIds().equals(Arrays.asList(1)));
            assertEquals(score + 5, server.userScore(userId));

            int clicks = server.count("clientRecordClickAdvertisement");
            splash.findViewById(R.id.iv_login).performClick();
            assertEquals(ChartletDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // The sleep and the idle give any late click request time to reach the server before
            // the counts are compared.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            assertEquals(clicks, server.count("clientRecordClickAdvertisement"));

            // ad 12 credited today is not ad 1: the tap records a click
            splash.prefs.put("userTodaySplashAddScoreKey_" + userId, "12,");
            splash.findViewById(R.id.iv_login).performClick();
            // The newly credited id goes in front of the existing list, which turns "12," into
            // "1,12,".
            Waits.until(() -> splash.prefs.getString("userTodaySplashAddScoreKey_" + userId).equals("1,12,"));
            assertEquals(clicks + 1, server.count("clientRecordClickAdvertisement"));
        } finally {
            server.setAdState("isSplashScreenAd", splashAds);
            server.setAdState("isShowLogo", logo);
        }
    }

    @Test
    public void withTheServerStoppedTheSplashSaysTheConnectionFailed() {
        // The server is resumed in finally, so a failed check cannot leave it paused for later
        // tests.
        server.pause();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Waits.until(() -> Ui.toast() != null);
            assertEquals(app.getString(R.string.network_connection_error), Ui.toast());
            // No next screen may start when the network fails.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            server.resume();
        }
    }

    /**
     * Builds an ad through the app's Gson from JSON, with its image at a path under the server's
     * base URL and the given id and group.
     */
    private SplashADInfo ad(int id, String groupId) {
        return Constant.gson.fromJson("{\"advertisementId\":" + id + ",\"imageUrl\":\"" + server.baseUrl()
                + "files/ad/splash-1.png\",\"chartletGroupId\":\"" + groupId + "\"}", SplashADInfo.class);
    }

    private static List<Integer> storedAdIds() {
        try {
            // Returns the ad ids in the order the database gives them; any failure ends the test
            // as an AssertionError.
            return BaseApplication.db.findAll(SplashADInfo.class).stream().map(SplashADInfo::getAdvertisementId).toList();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
