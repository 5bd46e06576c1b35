/*
 * Checks the personal center screen in three situations. Logged out, it shows the login button,
 * fetches news once and shows the number of stored news items as the badge on the information
 * center row. In that state each list row and the login button must start the expected screen.
 * Logged in, it shows the nickname, the server's score and the user's stored messages. Tapping the
 * avatar runs pick, then crop, then upload, which is checked against the parameters the server
 * recorded and the avatar file saved in the app's files directory.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.bean.MessageInfo;
import com.brirefen.mengkatt.bean.NewsInfo;
import com.brirefen.mengkatt.bean.PersonalCenterInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import server.StandInRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class PersonalCenterActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test here opens the center with fromActivity "HomeActivity".
     */
    private PersonalCenterActivity open() {
        Intent intent = new Intent(app, PersonalCenterActivity.class).putExtra("fromActivity", "HomeActivity");
        return Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
    }

    /**
     * Clicks the given row and returns the class of the activity it started. Each call takes that
     * intent off the queue, so rows can be checked one after another.
     */
    private static String startedBy(PersonalCenterActivity center, int row) {
        ListView list = center.findViewById(R.id.listview_personal);
        shadowOf(list).performItemClick(row);
        return shadowOf(center).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Returns the message count of the information center row, found by its icon. If the row is
     * missing the test fails with an AssertionError instead of reading a wrong row.
     */
    private static int badge(PersonalCenterActivity center) {
        for (PersonalCenterInfo info : center.infoList) {
            if (info.getResID() == R.drawable.person_center_msg_center) {
                return info.getMessageCount();
            }
        }
        throw new AssertionError("no information center row");
    }

    @Test
    public void loggedOutShowsTheLoginButtonTheRowsAndTheNews() throws Exception {
        int newsCalls = StandInRunner.server().count("clientNewsList");
        PersonalCenterActivity center = open();
        assertTrue(center.findViewById(R.id.person_center_btn_login).isShown());
        assertFalse(center.findViewById(R.id.tv_person_name).isShown());

        // The badge is filled in after the news request is answered, so the test polls for it. It
        // must then equal the number of NewsInfo rows in the database, and exactly one new
        // clientNewsList call must have been made.
        Waits.until(() -> badge(center) > 0);
        assertEquals(newsCalls + 1, StandInRunner.server().count("clientNewsList"));
        int news = BaseApplication.db.findAll(NewsInfo.class).size();
        assertEquals(news, badge(center));

        assertEquals(PayActivity.class.getName(), startedBy(center, 0));
        assertEquals(MyScoreActivity.class.getName(), startedBy(center, 1));
        ListView list = center.findViewById(R.id.listview_personal);
        // Row 2 is clicked by hand so its extras can be read. The default of true for
        // "havePersonalMsg" means the check passes only if that extra is present and false.
        shadowOf(list).performItemClick(2);
        Intent info = shadowOf(center).getNextStartedActivity();
        assertEquals(InformationCenterActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(info.getBooleanExtra("haveSysMsg", false));
        assertFalse(info.getBooleanExtra("havePersonalMsg", true));
        assertEquals(LuckyActivity.class.getName(), startedBy(center, 3));
        assertEquals(UserFeedbackActivity.class.getName(), startedBy(center, 4));

        center.findViewById(R.id.person_center_btn_login).performClick();
        Intent login = shadowOf(center).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());
        // Reading with a default of true means the login intent must carry "isFromShare" set to
        // false explicitly.
        assertFalse(login.getBooleanExtra("isFromShare", true));
    }

    @Test
    public void loggedInShowsNicknameBunsAndTheUsersMessages() throws Exception {
        int userId = Accounts.signedIn("pc-user", "Momo");
        PersonalCenterActivity center = open();
        assertEquals("Momo", ((TextView) center.findViewById(R.id.tv_person_name)).getText().toString());
        TextView buns = center.findViewById(R.id.tv_buns);
        int score = StandInRunner.server().userScore(userId);
        // The score is read from the server once. The text is then polled because the screen fills
        // it in asynchronously.
        Waits.until(() -> buns.getText().toString().equals(String.valueOf(score)));
        Waits.until(() -> center.hasUnreadMessage);
        // Once the screen flags unread messages, the database must hold at least one MessageInfo
        // row for this user id.
        assertFalse(BaseApplication.db.findAll(Selector.from(MessageInfo.class).where("user_id", "=", userId)).isEmpty());
        assertFalse(center.findViewById(R.id.person_center_btn_login).isShown());
    }

    @Test
    public void avatarTapPicksCropsAndUploadsThePicture() throws Exception {
        int userId = Accounts.signedIn("avatar-user", "Ava");
        int uploads = StandInRunner.server().count("clientSaveUserIcon");
        PersonalCenterActivity center = open();
        // Reads real picture bytes from a path relative to the working directory, so this test
        // depends on where it is run from.
        byte[] picture = Files.readAllBytes(Paths.get("stubs/server/files/prize/prize-2.png"));
        File picked = new File(app.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), picture);

        center.findViewById(R.id.roundimage_user_avatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns the copied file's URI as the pick result. The center must then ask to crop that
        // same URI.
        shadowOf(center).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(center).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // The crop request names its output file in the "output" extra, and that is the file the
        // center later uploads and deletes.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        Files.write(cropped.toPath(), picture); // the crop screen writes its result there
        shadowOf(center).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        Waits.until(() -> !cropped.exists()); // removed once the upload is answered
        // Exactly one upload is expected. Its userId matches, and its Base64 "icon" decodes to the
        // original bytes, so the picture was sent unchanged.
        assertEquals(uploads + 1, StandInRunner.server().count("clientSaveUserIcon"));
        JsonObject upload = JsonParser.parseString(Accounts.lastParams("clientSaveUserIcon")).getAsJsonObject();
        assertEquals(userId, upload.get("userId").getAsInt());
        assertArrayEquals(picture, Base64.getDecoder().decode(upload.get("icon").getAsString()));
        // The same bytes must also be kept as the file "avatar" in the app's files directory.
        assertArrayEquals(picture, Files.readAllBytes(new File(app.getFilesDir(), "avatar").toPath()));
    }
}
