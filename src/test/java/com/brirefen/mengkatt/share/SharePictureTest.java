/*
 * Drives WXEntryActivity opened in share mode on a saved picture and checks the toasts, server
 * scores and layouts that each share button produces. For a signed-in user, shares to QQ zone,
 * WeChat moments and Sina Weibo each add 20 once per day, and the first two also leave today's
 * date in the preferences. WeChat friend, QQ and Tencent Weibo shares report success without
 * adding anything. A signed-out user is sent to the personal center and back to the login choices,
 * and a QQ login restores the share row. A cancelled share shows the cancel text and sends no
 * score request. ShareSteps supplies the client packages, the toast handling and the replay of a
 * client's answer.
 */
package com.brirefen.mengkatt.share;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.activity.QqWeiboAuthorizeActivity;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: share a saved picture from the share screen, with the daily share scores. */
@RunWith(StandInRunner.class)
public class SharePictureTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes an 80 by 60 PNG and opens the share screen on it, with isFromShare set and localPath
     * pointing at the file. The controller is returned so that tests can replay lifecycle steps
     * and client answers later.
     */
    private ActivityController<WXEntryActivity> openShareScreen() throws Exception {
        File picture = Pictures.png("saved.png", 80, 60);
        Intent intent = new Intent(app, WXEntryActivity.class).putExtra("isFromShare", true)
                .putExtra("localPath", picture.getPath());
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    /**
     * Clears old toasts first so that waitToast returns this click's result and not one left over
     * from an earlier share. It is used for the buttons that toast without a client answer being
     * replayed.
     */
    private String share(WXEntryActivity screen, int icon) {
        ShareSteps.clearToasts();
        screen.findViewById(icon).performClick();
        return ShareSteps.waitToast();
    }

    /** The app has taken in the score reply: it keeps today's date under the task's key. */
    private static boolean scoredToday(int task) {
        // The task indexes are the ones the test pairs with each share: 3 after QQ zone and 4
        // after WeChat moments. Both sides are compared as strings.
        return PhotoUtils.formatDate(0).equals(PrefsManager.getInstance().getString(Constant.SharedPrefer.userTaskTab[task]));
    }

    @Test
    public void sharesThePictureToEachPlatformAndScoresOnceADay() throws Exception {
        int user = Accounts.signIn("share-picture-test");
        ShareSteps.installClients();
        // Counted before the screen opens, so the wait below requires exactly one new share-text
        // request from this screen.
        int shareTexts = StandInRunner.server().count("clientRequestLatestShare");
        ActivityController<WXEntryActivity> controller = openShareScreen();
        WXEntryActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.line_share_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.relative_login_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_share_point_share_tips_layout).getVisibility());
        ImageView picture = screen.findViewById(R.id.iv_share_picture);
        // Waits for both the decoded picture and the share-text reply before any button is
        // clicked.
        Waits.until(() -> picture.getDrawable() instanceof BitmapDrawable
                && StandInRunner.server().count("clientRequestLatestShare") == shareTexts + 1);
        // Baseline taken after setup; each scored share must add exactly 20 to it.
        int score = StandInRunner.server().userScore(user);
        String success = screen.getString(R.string.errcode_success);

        assertEquals(success, share(screen, R.id.iv_qq_space_share)); // QQ zone: score 04
        Waits.until(() -> StandInRunner.server().userScore(user) == score + 20 && scoredToday(3));
        screen.findViewById(R.id.iv_weixin_friend_share).performClick(); // WeChat moments: score 05
        // A WeChat share finishes only when the client's answer intent is replayed into the
        // screen.
        ShareSteps.answerFromClient(controller);
        Waits.until(() -> StandInRunner.server().userScore(user) == score + 40 && scoredToday(4));
        // Second QQ zone and WeChat moments shares on the same day still toast success, but the
        // total stays at +40. The +60 reached after Sina Weibo shows that these repeats added
        // nothing.
        assertEquals(success, share(screen, R.id.iv_qq_space_share)); // a second share the same day
        screen.findViewById(R.id.iv_weixin_friend_share).performClick();
        ShareSteps.answerFromClient(controller);
        // Counted before the Sina Weibo share, which must add exactly one topic request before its
        // score brings the total to +60.
        int topics = StandInRunner.server().count("clientRequestLatestTopic");
        screen.findViewById(R.id.iv_sina_weibo_share).performClick(); // Sina Weibo: topic, then score 03
        ShareSteps.answerFromClient(controller);
        Waits.until(() -> StandInRunner.server().userScore(user) == score + 60);
        assertEquals(topics + 1, StandInRunner.server().count("clientRequestLatestTopic"));
        // This user's score requests in order: exactly one per scored platform, which confirms
        // that the same-day repeats sent none.
        assertEquals(Arrays.asList("{\"scoreCode\":\"04\",\"userId\":" + user + "}",
                "{\"scoreCode\":\"05\",\"userId\":" + user + "}", "{\"scoreCode\":\"03\",\"userId\":" + user + "}"),
                Accounts.params("clientAddScore").stream().filter(p -> p.endsWith(":" + user + "}")).toList());

        ShareSteps.clearToasts();
        // WeChat friend and QQ shares report success; the final check that the score is still +60
        // covers these two as well.
        screen.findViewById(R.id.iv_weixin_share).performClick(); // WeChat friend: no score
        ShareSteps.answerFromClient(controller);
        assertEquals(success, ShareSteps.waitToast());
        assertEquals(success, share(screen, R.id.iv_qq_share));

        // Tencent Weibo: the client cannot sign in for the app, so the app's sign-in page does
        screen.findViewById(R.id.iv_tencent_weibo_share).performClick();
        // Tencent Weibo does not answer through a client; it starts the app's own authorize page
        // instead.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(QqWeiboAuthorizeActivity.class.getName(), page.getComponent().getClassName());
        QqWeiboAuthorizeActivity signIn = Robolectric.buildActivity(QqWeiboAuthorizeActivity.class, page).setup().get();
        // The WebView is taken by position as the second child of the layout's root, so a change
        // to that layout order breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) root.getChildAt(1);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://open.t.qq.com/cgi-bin/oauth2/authorize?"));
        // Hands the page's WebViewClient a redirect whose fragment carries a token, an expiry and
        // an openid. The page must then be finishing, and a share prompt must be on screen.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.tencent.com/#access_token=tw-token&expires_in=604800&openid=tw-user", null);
        assertTrue(signIn.isFinishing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("我用萌卡图做了一张图片", ((EditText) prompt.findViewById(R.id.et_share_content)).getText().toString());
        ImageView shown = prompt.findViewById(R.id.iv_show_share_pic);
        // The 80-pixel-wide picture is shown 40 pixels wide in the prompt.
        assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth()); // the picture, at half size
        ShareSteps.clearToasts();
        prompt.findViewById(R.id.relative_share_sure).performClick();
        assertEquals(success, ShareSteps.waitToast());
        // The Tencent Weibo share leaves the score at the +60 reached earlier.
        assertEquals(score + 60, StandInRunner.server().userScore(user));
    }

    @Test
    public void aLoggedOutUserIsShownTheLinkToLogIn() throws Exception {
        // Sets the shared user's id to -1, which the share screen must treat as signed out.
        BaseApplication.baseInstance().mUser.setUserId(-1);
        ActivityController<WXEntryActivity> controller = openShareScreen();
        WXEntryActivity screen = controller.get();
        assertEquals(View.GONE, screen.findViewById(R.id.relative_share_point_share_tips_layout).getVisibility());
        TextView link = screen.findViewById(R.id.tv_login_share_add);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_share_unlogin_text_layout).getVisibility());
        assertEquals("您还未登录\n登录分享可加包子!", link.getText().toString());
        link.performClick();
        // The link opens the personal center with ShareActivity recorded as the screen it came
        // from.
        Intent center = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), center.getComponent().getClassName());
        assertEquals("ShareActivity", center.getStringExtra("fromActivity"));

        // the personal center's login button leads back to the login choices
        PersonalCenterActivity personal = Robolectric.buildActivity(PersonalCenterActivity.class, center).setup().get();
        personal.findViewById(R.id.person_center_btn_login).performClick();
        assertTrue(personal.isFinishing());
        // Replays the share screen's return to the foreground after the personal center finishes;
        // the screen must then show the login choices instead of the share row.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_login_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.line_share_layout).getVisibility());

        // signed in with QQ, the share screen comes back with the score tips
        System.setProperty("mengkatt.signin.openid", "share-later-test");
        try {
            screen.findViewById(R.id.iv_qq_login).performClick();
            Waits.until(() -> { // the login ends 100 ms after it is stored
                // Each poll advances the main looper by that delay so the posted end of the login
                // can run.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return screen.findViewById(R.id.line_share_layout).getVisibility() == View.VISIBLE;
            });
        } finally {
            System.clearProperty("mengkatt.signin.openid");
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_share_point_share_tips_layout).getVisibility());
        // After the login the shared user no longer has the signed-out id.
        assertTrue(BaseApplication.baseInstance().mUser.getUserId() != -1);
    }

    @Test
    public void aCancelledShareShowsTheMessageAndAddsNoScore() throws Exception {
        int user = Accounts.signIn("share-cancel-test");
        ShareSteps.installClients();
        WXEntryActivity screen;
        // Makes every share in this block report cancellation. It is cleared in finally so that a
        // failing assert does not leave it set for later tests.
        System.setProperty("mengkatt.share.cancel", "true");
        try {
            ActivityController<WXEntryActivity> controller = openShareScreen();
            screen = controller.get();
            String cancelled = screen.getString(R.string.errcode_cancel);
            assertEquals(cancelled, share(screen, R.id.iv_qq_space_share));
            ShareSteps.clearToasts();
            screen.findViewById(R.id.iv_weixin_friend_share).performClick();
            ShareSteps.answerFromClient(controller);
            assertEquals(cancelled, ShareSteps.waitToast());
            ShareSteps.clearToasts();
            screen.findViewById(R.id.iv_sina_weibo_share).performClick();
            ShareSteps.answerFromClient(controller);
            assertEquals(cancelled, ShareSteps.waitToast());
        } finally {
            System.clearProperty("mengkatt.share.cancel");
        }
        // Three cancelled platforms, and no score request carries this user's id.
        assertEquals(0, Accounts.params("clientAddScore").stream().filter(p -> p.endsWith(":" + user + "}")).count());
        // The share row stays visible after the cancels.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.line_share_layout).getVisibility());
    }
}
