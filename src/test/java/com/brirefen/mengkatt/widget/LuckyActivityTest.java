/*
 * Robolectric tests of LuckyActivity's lucky draw, run against the server that StandInRunner
 * starts: a signed-in user's draw, a user with too few buns and no free draw, and a logged-out
 * user. The helpers open the activity, fire the wheel's SurfaceHolder callbacks, tap the middle of
 * the wheel's button and read a prize's score from the server's data file. A draw test follows a
 * fixed order: open the screen, create the surface, wait for dataReady, then tap.
 */
package com.brirefen.mengkatt.widget;

import android.app.Application;
import android.content.Intent;
import android.view.SurfaceHolder;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.activity.LuckyActivity;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.global.BaseApplication;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.nio.file.Files;
import java.nio.file.Paths;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class LuckyActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds LuckyActivity through Robolectric's full setup (create, start, resume) and returns
     * the live instance.
     */
    private static LuckyActivity open() {
        return Robolectric.buildActivity(LuckyActivity.class).setup().get();
    }

    /** The wheel's surface appears (created) or goes (destroyed), as the window system does it. */
    private static void surface(LuckyView wheel, boolean created) {
        // Robolectric creates no real surface, so every callback registered on the shadow's fake
        // holder is called by hand. Tests call this with true before waiting for dataReady, and
        // with false at the end.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(wheel)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            if (created) {
                callback.surfaceCreated(holder);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    private static void tapCentre(LuckyView wheel) {
        // Aims at the middle of the rectangle that LuckyView reports for its button, in the
        // wheel's own coordinates.
        Ui.tap(wheel, wheel.getLuckyBtnRect().centerX(), wheel.getLuckyBtnRect().centerY());
    }

    private static int prizeScore(String prizeId) throws Exception {
        // Reads stubs/server/data/prizes.json relative to the working directory on every call and
        // returns the score of the first entry whose prizeId matches. An unknown id fails the test
        // with AssertionError instead of returning 0.
        JsonObject prizes = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get("stubs/server/data/prizes.json")), "UTF-8")).getAsJsonObject();
        for (JsonElement prize : prizes.getAsJsonArray("prizes")) {
            if (prize.getAsJsonObject().get("prizeId").getAsString().equals(prizeId)) {
                return prize.getAsJsonObject().get("score").getAsInt();
            }
        }
        throw new AssertionError("no prize " + prizeId);
    }

    @Test
    public void aDrawSpinsToTheServersPrizeAndRefreshesTheBuns() throws Exception {
        int userId = Accounts.signedIn("lucky-user", "Lucy");
        // Read before any draw, so the expected total is this score plus the won prize's score.
        int before = StandInRunner.server().userScore(userId);
        LuckyActivity lucky = open();
        TextView description = lucky.findViewById(R.id.tv_game_description);
        Waits.until(() -> description.getText().toString().contains("1000")); // the cost, from the server
        LuckyView wheel = lucky.findViewById(R.id.my_luckyview);
        surface(wheel, true);
        Waits.until(() -> wheel.dataReady); // the prizes and their pictures are in

        tapCentre(wheel);
        Waits.until(() -> wheel.getSelectImgItem() != -1); // the server's prize is the spin's target
        String prizeId = wheel.prizeList.get(wheel.getSelectImgItem()).getPrizeId();
        // Waiting for the refresh keeps the comparison below from reading the local score before
        // the draw's result reaches it.
        Waits.until(() -> BaseApplication.baseInstance().mUser.getDrawTimes() == 0); // buns refreshed
        // For example, with 500 before and a prize scoring 200, both the server and the app's user
        // must show 700.
        assertEquals(before + prizeScore(prizeId), StandInRunner.server().userScore(userId));
        assertEquals(before + prizeScore(prizeId), BaseApplication.baseInstance().mUser.getUserScore());
        surface(wheel, false);
    }

    @Test
    public void tooFewBunsAndNoFreeDrawGivesTheMessage() {
        int userId = Accounts.signedIn("lucky-poor-user", "Pip");
        // A do-while loop always posts at least once, so the free draw is used even when the score
        // is already low. The loop stops once the server's score is 1000 or less, 1000 being the
        // cost the first test reads from the description.
        do { // the free draw, then paid ones until fewer buns than a draw costs are left
            Accounts.post("clientLotteryDraw", "\"" + userId + "\"");
        } while (StandInRunner.server().userScore(userId) > 1000);
        // The draws went straight to the server, so the app is told to refresh, and the wait below
        // holds until mUser matches the server.
        BaseApplication.baseInstance().sendUpdateScoreBroadcast();
        Waits.until(() -> BaseApplication.baseInstance().mUser.getUserScore() == StandInRunner.server().userScore(userId));
        // Taken after the setup draws, so the last assertion shows that the tap sent no draw
        // request.
        int draws = StandInRunner.server().count("clientLotteryDraw");
        LuckyActivity lucky = open();
        LuckyView wheel = lucky.findViewById(R.id.my_luckyview);
        surface(wheel, true);
        Waits.until(() -> wheel.dataReady);

        tapCentre(wheel);
        assertEquals(app.getString(R.string.unable_luck_draw), Ui.toast());
        assertEquals(draws, StandInRunner.server().count("clientLotteryDraw"));
    }

    @Test
    public void aLoggedOutUserIsSentToLogIn() {
        // No account is signed in and the surface is never created, so the tap alone has to lead
        // to the redirect.
        LuckyActivity lucky = open();
        tapCentre(lucky.findViewById(R.id.my_luckyview));
        Intent next = shadowOf(lucky).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.please_login), Ui.toast());
        // Besides opening PersonalCenterActivity, the lucky screen closes itself.
        assertTrue(lucky.isFinishing());
    }
}
