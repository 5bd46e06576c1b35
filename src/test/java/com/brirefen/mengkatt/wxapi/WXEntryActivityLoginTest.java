/*
 * Robolectric tests of WXEntryActivity's QQ, WeChat and Weibo sign-in, run against the server that
 * StandInRunner starts. Each test sets mengkatt.signin.* system properties before opening the
 * screen. tearDown clears all six of them and restores the default ProxySelector, because both are
 * JVM-wide and would otherwise carry over into the next test. refuseOutsideHosts routes every
 * non-loopback request to a refused port and records it, so the WeChat and Weibo tests can check
 * which URL was requested and that the login then fails. Call counts on the server, taken before
 * and after a flow, show which requests the flow made.
 */
package com.brirefen.mengkatt.wxapi;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.DialogHelper;
import com.brirefen.mengkatt.util.FileUtils;
import com.brirefen.mengkatt.util.PrefsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class WXEntryActivityLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = PrefsManager.getInstance();
    /**
     * Captured when the test instance is built, before any test replaces it, so tearDown can put
     * it back.
     */
    private final ProxySelector oldSelector = ProxySelector.getDefault();

    @After
    public void tearDown() {
        for (String key : new String[]{"openid", "token", "nickname", "avatar", "cancel", "code"}) {
            System.clearProperty("mengkatt.signin." + key);
        }
        ProxySelector.setDefault(oldSelector);
    }

    private ActivityController<WXEntryActivity> loginScreen() {
        // Opened with isFromShare set to false, as every sign-in test here needs.
        Intent intent = new Intent(app, WXEntryActivity.class).putExtra("isFromShare", false);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    /**
     * WeChat's and Weibo's web APIs can't be reached here: every address but 127.0.0.1 goes to a
     * closed local port (the connection is refused) and is listed.
     */
    private List<URI> refuseOutsideHosts() throws IOException {
        int closedPort;
        // Binding port 0 gets a free port from the system. Closing the socket straight away leaves
        // nothing listening there, so connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Sends outside traffic from any client that uses the default ProxySelector to the dead
        // port, so it fails at once instead of going out.
        Proxy dead = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort));
        // Synchronized because select can run on the app's network threads while the test thread
        // reads the list.
        List<URI> asked = Collections.synchronizedList(new ArrayList<>());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Loopback requests, which include the test server, go direct so the app's own
                // server calls keep working.
                if ("127.0.0.1".equals(uri.getHost())) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                // Recorded before the request is refused, so asked.get(0) holds the first outside
                // host and query.
                asked.add(uri);
                return Collections.singletonList(dead);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        return asked;
    }

    @Test
    public void qqSignInFromThePersonalCenterLogsInDownloadsTheAvatarAndReturns() {
        System.setProperty("mengkatt.signin.openid", "qq-login-test");
        System.setProperty("mengkatt.signin.nickname", "Xiaomeng");
        // The avatar URL points at a file the test server serves, so the download can succeed with
        // no outside access.
        System.setProperty("mengkatt.signin.avatar", StandInRunner.server().baseUrl() + "files/prize/prize-1.png");
        // Counts taken before the flow. The asserts expect exactly one more clientLogin and one
        // more clientAddScore.
        int logins = StandInRunner.server().count("clientLogin");
        int scores = StandInRunner.server().count("clientAddScore");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(app, PersonalCenterActivity.class).putExtra("fromActivity", "HomeActivity")).setup().get();
        center.findViewById(R.id.person_center_btn_login).performClick();
        // Robolectric does not start the next activity itself, so the intent the centre sent is
        // built into a WXEntryActivity here.
        WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();

        login.findViewById(R.id.iv_qq_login).performClick();
        Waits.until(() -> { // the login ends 100 ms after it is stored
            // Each pass moves the main looper's clock on by 100 ms, which runs delayed posts such
            // as the finish; idling without moving time would leave them waiting.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return login.isFinishing();
        });

        assertEquals(logins + 1, StandInRunner.server().count("clientLogin"));
        // UserId is -1 when no one is logged in (see the cancel test), so a positive id shows the
        // login reply was stored.
        int userId = prefs.getInt("UserId");
        assertTrue(userId > 0);
        assertEquals(userId, BaseApplication.baseInstance().mUser.getUserId());
        assertTrue(prefs.getBoolean("qqLoginSuccess"));
        assertEquals("Xiaomeng", prefs.getString("qqNickName"));
        // The file named avatar is downloaded from the URL set above.
        assertNotNull(FileUtils.openInternalFile("avatar"));
        assertEquals(app.getString(R.string.login_success), Ui.toast());
        // back in the personal center: the user is shown and today's login score is asked for
        assertEquals("Xiaomeng", ((TextView) center.findViewById(R.id.tv_person_name)).getText().toString());
        assertEquals(scores + 1, StandInRunner.server().count("clientAddScore"));
    }

    @Test
    public void aSuccessReplyWithoutAUserFailsTheLogin() {
        WXEntryActivity login = loginScreen().get();
        // Set by hand because the callback is called directly, without the tap that would normally
        // have shown a dialog.
        login.loadingDialog = DialogHelper.showProgressDialog(login, app.getString(R.string.please_wait_loginning));

        // A 200 result code with no user in it. The asserts require this to count as a failure:
        // the dialog hidden, login_fail shown and the screen finishing.
        new LoginResultCallback(login, "qq-user", "Xiaomeng").onSuccess("{\"resultVO\":{\"resultCode\":\"200\"}}");
        // Runs what the callback left on the main looper before the asserts.
        ShadowLooper.idleMainLooper();

        assertFalse(login.loadingDialog.isShowing());
        assertEquals(app.getString(R.string.login_fail), Ui.toast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void cancelledSignInStaysLoggedOut() {
        System.setProperty("mengkatt.signin.cancel", "true");
        WXEntryActivity login = loginScreen().get();

        login.findViewById(R.id.iv_qq_login).performClick();
        Waits.until(() -> Ui.toast() != null);
        // cancel_login is a format string that takes the platform name, here the qq string.
        assertEquals(String.format(app.getString(R.string.cancel_login), app.getString(R.string.qq)),
                Ui.toast());
        assertEquals(-1, prefs.getInt("UserId"));
        assertFalse(prefs.getBoolean("qqLoginSuccess"));
        // Unlike a success or a failure, a cancel leaves the sign-in screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatSignInAsksWeChatForTheTokenAndFailsWhenItCannotBeReached() throws IOException {
        List<URI> asked = refuseOutsideHosts();
        System.setProperty("mengkatt.signin.code", "wx-code-1");
        // Robolectric's package manager starts with no apps, so a package named com.tencent.mm is
        // added before the WeChat tap.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ActivityController<WXEntryActivity> controller = loginScreen();

        controller.get().findViewById(R.id.iv_weixin_login).performClick();
        // Waits for the activity the tap starts, then passes that same intent back through
        // newIntent. The code set in mengkatt.signin.code travels with it.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(app).getNextStartedActivity()); // WeChat's answer comes back
        Waits.until(() -> app.getString(R.string.login_fail).equals(Ui.toast()));

        // The first outside request must be to WeChat's token API carrying that code. Its refusal
        // has to end in login_fail with no UserId stored.
        assertEquals("api.weixin.qq.com", asked.get(0).getHost());
        assertTrue(asked.get(0).toString().contains("code=wx-code-1"));
        assertEquals(-1, prefs.getInt("UserId"));
    }

    @Test
    public void weiboSignInAsksWeiboForTheProfileAndFailsWhenItCannotBeReached() throws IOException {
        List<URI> asked = refuseOutsideHosts();
        System.setProperty("mengkatt.signin.openid", "wb-uid-7");
        WXEntryActivity login = loginScreen().get();

        login.findViewById(R.id.iv_weibo_login).performClick();
        Waits.until(() -> app.getString(R.string.login_fail).equals(Ui.toast()));

        // The uid comes from mengkatt.signin.openid. The refused profile request must leave no
        // UserId stored.
        assertEquals("api.weibo.com", asked.get(0).getHost());
        assertTrue(asked.get(0).toString().contains("uid=wb-uid-7"));
        assertEquals(-1, prefs.getInt("UserId"));
    }
}
