/*
 * Checks both tabs of the information center. Unread rows are saved to the database before the
 * activity is built, so its lists load them during setup. Tapping a row opens a dialog and marks
 * that row read in the database. The OK button on a system news dialog opens the screen that the
 * news points to.
 */
package com.brirefen.mengkatt.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.MessageInfo;
import com.brirefen.mengkatt.bean.NewsInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class InformationCenterActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void personalMessagesAreMarkedReadAndSystemNewsOpensWhatItPointsAt() throws Exception {
        // The message is parsed with the app's own Gson, so the JSON keys follow its field names.
        // haveRead "0" marks it unread, and the userId is set to the current user's id.
        MessageInfo message = Constant.gson.fromJson("{\"messageId\":\"5\",\"message\":\"Your pack is ready\",\"haveRead\":\"0\"}", MessageInfo.class);
        message.setUserId(BaseApplication.baseInstance().mUser.getUserId());
        BaseApplication.db.save(message);
        // Type code "02" with detailId "101" is the case that the OK button below turns into a
        // ChartletDetailActivity with groupId 101.
        BaseApplication.db.save(Constant.gson.fromJson("{\"newsId\":3,\"title\":\"New stickers\",\"description\":\"A new pack\","
                + "\"newsDetailTypeCode\":\"02\",\"detailId\":\"101\",\"haveRead\":\"0\"}", NewsInfo.class));

        InformationCenterActivity activity = Robolectric.buildActivity(InformationCenterActivity.class).setup().get();
        ListView personal = activity.findViewById(R.id.listview_personal_info);
        assertEquals(1, personal.getAdapter().getCount());
        // The tap both shows the text in a dialog and updates the stored row, so haveRead reads
        // back as "1" when queried by message_id.
        shadowOf(personal).performItemClick(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your pack is ready", ((TextView) dialog.findViewById(R.id.AlertDialogText)).getText().toString());
        assertEquals("1", ((MessageInfo) BaseApplication.db.findFirst(Selector.from(MessageInfo.class).where("message_id", "=", "5"))).getHaveRead());
        dialog.findViewById(R.id.btn_ok).performClick();

        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        // Switching tabs commits a fragment transaction; idling the main looper runs it so the
        // system fragment's view exists.
        tabHost.setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        // The system fragment reuses the same list id as the personal tab and is found by its tag.
        ListView system = (ListView) activity.getSupportFragmentManager().findFragmentByTag("systemMessage").getView()
                .findViewById(R.id.listview_personal_info);
        shadowOf(system).performItemClick(0);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New stickers", ((TextView) dialog.findViewById(R.id.AlertDialogTitle)).getText().toString());
        assertEquals("1", ((NewsInfo) BaseApplication.db.findFirst(Selector.from(NewsInfo.class).where("news_id", "=", 3))).getHaveRead());
        // OK on a news dialog starts the screen named by the news detail type and passes detailId
        // as groupId.
        dialog.findViewById(R.id.btn_ok).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChartletDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("groupId"));
    }
}
