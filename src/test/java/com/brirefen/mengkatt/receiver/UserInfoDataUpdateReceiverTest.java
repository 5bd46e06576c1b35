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
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestAddScore;
import com.brirefen.mengkatt.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;

@RunWith(StandInRunner.class)
public class UserInfoDataUpdateReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newBunsReachThePersonalCenterAndTheBunsFragment() {
        int userId = Accounts.signedIn("refresh-user", "Remy");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(app, PersonalCenterActivity.class).putExtra("fromActivity", "HomeActivity")).setup().get();
        // the buns bar of the sticker pages (ChartletDetailActivity holds it the same way)
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserBunsFragment()).commit();
        page.getSupportFragmentManager().executePendingTransactions();
        TextView centerBuns = center.findViewById(R.id.tv_buns);
        TextView fragmentBuns = page.findViewById(R.id.user_buns_nums);
        int before = StandInRunner.server().userScore(userId);
        assertEquals(String.valueOf(before), fragmentBuns.getText().toString());

        RequestAddScore share = new RequestAddScore(); // a daily share task is done
        share.setScoreCode("03");
        share.setUserId(userId);
        new HttpRequests().clientAddScore(share, 2);

        String after = String.valueOf(before + 20);
        Waits.until(() -> after.equals(centerBuns.getText().toString()) && after.equals(fragmentBuns.getText().toString()));
        assertEquals(before + 20, PrefsManager.getInstance().getInt("userScore"));
    }
}
