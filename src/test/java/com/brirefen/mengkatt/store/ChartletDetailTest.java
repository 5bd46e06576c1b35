/*
 * Drives ChartletDetailActivity, the sticker-pack detail screen, against the runner's server. A
 * free pack opened by id must download three stickers whose bytes match the server's files, save
 * them and the group under the user, and record an exchange. A paid pack handed over as an object
 * is bought with 300 of the user's 1200 buns and then downloads, while its buy_rmb button starts
 * PayActivity. The last test checks the access rules: a signed-out download goes to the personal
 * center, too few buns lead to MyScoreActivity, and the one-key-unlock broadcast brings up the
 * download control.
 */
package com.brirefen.mengkatt.store;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.activity.ChartletDetailActivity;
import com.brirefen.mengkatt.activity.MyScoreActivity;
import com.brirefen.mengkatt.activity.PayActivity;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.widget.CustomProgress;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import server.StandInRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class ChartletDetailTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void freePackOpenedByIdDownloadsIntoTheStickerFolderAndDatabase() throws Exception {
        int user = Accounts.signIn("detail-free");
        HomeStart.run();
        int records = StandInRunner.server().count("clientAddChartletExchangeRecord");
        Intent open = new Intent(app, ChartletDetailActivity.class).putExtra("groupId", "101");
        ChartletDetailActivity detail = Robolectric.buildActivity(ChartletDetailActivity.class, open).setup().visible().get();

        TextView buns = detail.findViewById(R.id.user_buns_nums);
        // Waiting for the user's 1200 buns to show means the user data has reached the screen.
        Waits.until(() -> "1200".equals(buns.getText().toString()));
        CustomProgress download = detail.findViewById(R.id.chartlet_detail_download_progress);
        // Waits for both the control and the detail-list request, so the click has stickers to
        // fetch.
        Waits.until(() -> download.isShown() && StandInRunner.server().count("clientQueryChartletDetailList") > 0);
        // Keeps clicking until the control stops being clickable, which marks the download as
        // started, because an early click can land before the screen is ready.
        Waits.until(() -> { download.performClick(); return !download.isClickable(); });
        // Max 3 and progress 3: all three stickers have been fetched.
        Waits.until(() -> download.getMax() == 3 && download.getProgress() == 3);

        List<ChartletDetailInfo> stickers = BaseApplication.db.findAll(Selector.from(ChartletDetailInfo.class).where("chartlet_group_id", "=", "101"));
        assertEquals(3, stickers.size());
        for (ChartletDetailInfo sticker : stickers) {
            String name = new File(sticker.getChartletDetailUrl()).getName();
            // Each saved file must be byte-for-byte equal to the server's file of the same name
            // with .png added.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/chartlet", name + ".png")),
                    Files.readAllBytes(Paths.get(sticker.getChartletDetailUrl())));
        }
        ChartletGroupInfo group = BaseApplication.db.findFirst(Selector.from(ChartletGroupInfo.class).where("chartlet_group_id", "=", "101"));
        // The group row belongs to the signed-in user.
        assertEquals(user, group.getUserId());
        // The exchange record may arrive after the files, so it is polled rather than asserted.
        Waits.until(() -> StandInRunner.server().count("clientAddChartletExchangeRecord") == records + 1);
    }

    @Test
    public void paidPackIsExchangedForBunsThenDownloadsAndOneKeyUnlockLeadsToPay() {
        int user = Accounts.signIn("detail-paid");
        HomeStart.run();
        ChartletGroupInfo pack = new ChartletGroupInfo();
        pack.setChartletGroupId("102");
        pack.setGroupName("花园");
        pack.setGroupScore("300");
        pack.setIsHave("0");
        // The pack is handed over as an extra instead of a groupId, so the price shown and charged
        // is the 300 set here.
        Intent open = new Intent(app, ChartletDetailActivity.class).putExtra("chartletGroupInfo", pack);
        ChartletDetailActivity detail = Robolectric.buildActivity(ChartletDetailActivity.class, open).setup().visible().get();
        TextView buns = detail.findViewById(R.id.user_buns_nums);
        Waits.until(() -> "1200".equals(buns.getText().toString()));

        detail.findViewById(R.id.chartlet_detail_buy_rmb).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        TextView exchange = detail.findViewById(R.id.chartlet_detail_buy_integral);
        // The exchange button leads with the pack's 300.
        assertTrue(exchange.getText().toString().startsWith("300"));
        exchange.performClick();
        CustomProgress download = detail.findViewById(R.id.chartlet_detail_download_progress);
        Waits.until(download::isShown);
        // 1200 - 300 = 900 on the server by the time the download control shows; the screen's text
        // follows later.
        assertEquals(900, StandInRunner.server().userScore(user));
        Waits.until(() -> "900".equals(buns.getText().toString()));
        // The same click-until-started loop as for the free pack, followed by the same
        // three-of-three check.
        Waits.until(() -> { download.performClick(); return !download.isClickable(); });
        Waits.until(() -> download.getMax() == 3 && download.getProgress() == 3);
    }

    /** Who may download or exchange: signed out goes to sign in, too few buns to earning them, VIP unlocks. */
    @Test
    public void signedOutTooFewBunsAndOneKeyUnlock() {
        HomeStart.run(); // nobody signed in yet
        ChartletDetailActivity free = Robolectric.buildActivity(ChartletDetailActivity.class,
                new Intent(app, ChartletDetailActivity.class).putExtra("groupId", "101")).setup().visible().get();
        CustomProgress download = free.findViewById(R.id.chartlet_detail_download_progress);
        Waits.until(download::isShown);
        download.performClick();
        // With nobody signed in, tapping download starts the personal center instead of
        // downloading.
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Accounts.signIn("detail-rules");
        // Only the app's user object is changed, not the server, so the screen compares the pack's
        // price against 100.
        BaseApplication.baseInstance().mUser.setUserScore(100); // the buns last loaded: fewer than the pack's 500
        ChartletDetailActivity vip = Robolectric.buildActivity(ChartletDetailActivity.class,
                new Intent(app, ChartletDetailActivity.class).putExtra("groupId", "103")).setup().visible().get();
        TextView exchange = vip.findViewById(R.id.chartlet_detail_buy_integral);
        Waits.until(exchange::hasOnClickListeners); // the pack is loaded (the button shows from the start)
        exchange.performClick();
        assertEquals(MyScoreActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the VIP purchase ends as PayService's unlock reply does: flag set, broadcast sent
        BaseApplication.baseInstance().mUser.setUnlockFlag(1);
        app.sendBroadcast(new Intent("mengkatt.oneKeyUnlockBroadCast"));
        Waits.until(() -> vip.findViewById(R.id.chartlet_detail_download_progress).isShown());
    }
}
