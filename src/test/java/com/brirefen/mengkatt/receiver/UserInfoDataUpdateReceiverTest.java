/*
 * Checks two ways that user data reaches the app. In the first, a data-update broadcast reloads
 * the signed-in user into the application object and the preferences, and then the view-update
 * broadcast goes out. In the second, a score added through HttpRequests must appear both in the
 * personal center's buns text and in a UserBunsFragment. Each test signs in through Accounts and
 * takes the expected score from StandInRunner's server. Because the results arrive asynchronously,
 * each test polls with Waits.
 */
package com.brirefen.mengkatt.receiver;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.activity.fragment.UserBunsFragment;
import com.brirefen.mengkatt.bean.UserInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestAddScore;
import com.brirefen.mengkatt.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class UserInfoDataUpdateReceiverTest {

    @Test
    public void updateBroadcastLoadsTheUserIntoTheAppAndPrefsAndAsksTheViewsToUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        int userId = Accounts.signIn("user-info-update-test");
        int score = StandInRunner.server().userScore(userId);
        // Captured before the broadcast is sent, so the checks below pass only if the reload
        // writes into this same UserInfo object.
        UserInfo user = BaseApplication.baseInstance().mUser;

        app.sendBroadcast(new Intent("mengkatt.userInfoDataUpdateBroadCast"));
        // The view-update broadcast marks the end of the reload, and waiting for it keeps the
        // field checks from running before the data is in.
        Waits.until(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "mengkatt.userInfoViewUpdateBroadCast".equals(i.getAction())));

        assertEquals(score, user.getUserScore());
        assertEquals(1, user.getDrawTimes());
        PrefsManager prefs = PrefsManager.getInstance();
        assertEquals(score, prefs.getInt("userScore"));
        assertEquals(1, prefs.getInt("userDrawTimes"));
        assertEquals(0, prefs.getInt("userVIPFlag"));
    }

    @Test
    public void newBunsReachThePersonalCenterAndTheBunsFragment() {
        Application app = RuntimeEnvironment.getApplication();
        int userId = Accounts.signedIn("refresh-user", "Remy");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(app, PersonalCenterActivity.class).putExtra("fromActivity", "HomeActivity")).setup().get();
        // the buns bar of the sticker pages (ChartletDetailActivity holds it the same way)
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is committed into a bare FragmentActivity, and pending transactions are
        // executed at once so its view exists before findViewById looks for user_buns_nums.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserBunsFragment()).commit();
        page.getSupportFragmentManager().executePendingTransactions();
        TextView centerBuns = center.findViewById(R.id.tv_buns);
        TextView fragmentBuns = page.findViewById(R.id.user_buns_nums);
        // The fragment must start from the server's current score, which becomes the baseline that
        // the rise of 20 is measured against.
        int before = StandInRunner.server().userScore(userId);
        assertEquals(String.valueOf(before), fragmentBuns.getText().toString());

        RequestAddScore share = new RequestAddScore(); // a daily share task is done
        share.setScoreCode("03");
        share.setUserId(userId);
        // The score request runs asynchronously, so the views are not checked until the wait
        // below.
        new HttpRequests().clientAddScore(share, 2);

        // Both views must reach exactly before + 20; a score of 1200 would have to read "1220" in
        // the personal center and in the fragment.
        String after = String.valueOf(before + 20);
        Waits.until(() -> after.equals(centerBuns.getText().toString()) && after.equals(fragmentBuns.getText().toString()));
    }
}
