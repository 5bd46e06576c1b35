package com.brirefen.mengkatt.receiver;

import android.app.Application;
import android.content.Intent;

import com.brirefen.mengkatt.ServerUsers;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.UserInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class UserInfoDataUpdateReceiverTest {

    @Test
    public void updateBroadcastLoadsTheUserIntoTheAppAndPrefsAndAsksTheViewsToUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        int userId = ServerUsers.signIn("user-info-update-test");
        int score = StandInRunner.server().userScore(userId);
        UserInfo user = BaseApplication.baseInstance().mUser;

        app.sendBroadcast(new Intent("mengkatt.userInfoDataUpdateBroadCast"));
        Waits.until(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "mengkatt.userInfoViewUpdateBroadCast".equals(i.getAction())));

        assertEquals(score, user.getUserScore());
        assertEquals(1, user.getDrawTimes());
        PrefsManager prefs = PrefsManager.getInstance();
        assertEquals(score, prefs.getInt("userScore"));
        assertEquals(1, prefs.getInt("userDrawTimes"));
        assertEquals(0, prefs.getInt("userVIPFlag"));
    }
}
