/*
 * Checks the score screen for a signed-in user. The buns shown equal the server score minus 10,
 * and the list of uses has a header plus three rows. After a fresh mission-status request, each of
 * the five missions must have text, and only the second is marked done. That second mission is
 * task 2, because its score was posted before the screen opened.
 */
package com.brirefen.mengkatt.activity;

import android.widget.TextView;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.MissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class MyScoreActivityTest {

    @Test
    public void showsTheBunsWhatTheyBuyAndTodaysDoneTasks() {
        int userId = Accounts.signedIn("score-user", "Sam");
        // today this user already saved a picture (task 2, score code 02), on another device
        Accounts.post("clientAddScore", "{\"userId\":" + userId + ",\"scoreCode\":\"02\"}");
        // The request count is taken before opening. The wait below then needs a new
        // mission-status request rather than one made earlier in the run.
        int situations = StandInRunner.server().count("clientGetMissionSituation");

        MyScoreActivity score = Robolectric.buildActivity(MyScoreActivity.class).setup().get();
        // The shown total is 10 below the server score; for example, a score of 50 is shown as 40.
        assertEquals(String.valueOf(StandInRunner.server().userScore(userId) - 10),
                ((TextView) score.findViewById(R.id.my_score_tv_buns)).getText().toString());
        assertEquals(3 + 1, score.canDoList.getAdapter().getCount()); // header + three uses

        // Missions arrive asynchronously, so the test polls until a new status request has been
        // made and mission 1 reports state 1.
        Waits.until(() -> StandInRunner.server().count("clientGetMissionSituation") > situations
                && score.missions.get(1).getTaskState() == 1);
        assertEquals(5, score.missions.size());
        for (int i = 0; i < score.missions.size(); i++) {
            MissionInfo mission = score.missions.get(i);
            assertTrue(mission.getMissionContent().length() > 0);
            assertEquals(i == 1 ? 1 : 0, mission.getTaskState());
        }
    }
}
