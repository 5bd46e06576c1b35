/*
 * Tests unlocking a locked store item by sharing it. Each test opens a MaterialDownloadActivity
 * tab and taps the share button on the second grid item and then the dialog's share button. It
 * then builds the WXEntryActivity that the tap started and lets the share finish or be cancelled.
 * A finished share closes the entry screen, turns the item's button to the download text, and
 * records an exchange with way 02 for that item's id. A cancelled share keeps the dialog open and
 * the item locked. A signed-out user is told to log in and is sent to the personal center.
 */
package com.brirefen.mengkatt.share;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: a locked frame, template or bubble in the store is unlocked by sharing it. */
@RunWith(StandInRunner.class)
public class ShareUnlockTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens a store tab (1 frames, 2 bubbles, 3 templates) and gives its grid once the first page shows. */
    private GridView openStoreTab(int tab) {
        // Runs the app's home start before the store opens.
        HomeStart.run();
        MaterialDownloadActivity store = Robolectric.buildActivity(MaterialDownloadActivity.class,
                new Intent(app, MaterialDownloadActivity.class).putExtra("currentIndex", tab)).setup().visible().get();
        // Advances the main looper 600 ms so that work posted for the first page can run before
        // the grid is polled.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        GridView grid = store.findViewById(R.id.content_view);
        // Two laid-out children mean the tab's list is shown; the helpers below always use child
        // 1.
        Waits.until(() -> grid.getChildCount() == 2);
        return grid;
    }

    /** The second item of each stand-in list is locked; taps its share button and the dialog's. */
    private Dialog tapShareOnLockedItem(GridView grid, int button) {
        TextView share = grid.getChildAt(1).findViewById(button);
        // The share label on the button confirms that the item is locked before it is tapped.
        assertEquals(app.getString(R.string.sure_share), share.getText().toString());
        share.performClick();
        // The latest dialog is the exchange dialog that this tap opened; its share button starts
        // the share.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exchange_dialog_share_button).performClick();
        return dialog;
    }

    private static String buttonText(GridView grid, int button) {
        // Looks the item up again on each call, so polls see the text after the grid redraws.
        return ((TextView) grid.getChildAt(1).findViewById(button)).getText().toString();
    }

    @Test
    public void sharingAFrameToWeChatMomentsUnlocksIt() {
        int user = Accounts.signIn("share-unlock-test");
        ShareSteps.installClients();
        GridView frames = openStoreTab(1);
        Dialog dialog = tapShareOnLockedItem(frames, R.id.chartlet_page_photo_frame_item_download_tx);
        // For a frame the dialog names WeChat moments, and the started intent carries the
        // chartlet-page flag and platform 0.
        assertEquals(app.getString(R.string.share_to_platform, app.getString(R.string.weichart_friend_platform)),
                ((TextView) dialog.findViewById(R.id.exchange_dialog_share_button)).getText().toString());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isFromChartletPage", false));
        assertEquals(0, intent.getIntExtra("platform", -1));
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        ShareSteps.clearToasts();
        // The success toast appears only after the client's answer is replayed into the entry
        // screen.
        ShareSteps.answerFromClient(entry);
        assertEquals(app.getString(R.string.errcode_success), ShareSteps.waitToast());
        assertTrue(entry.get().isFinishing());
        // The exchange dialog is closed once the share succeeds.
        assertFalse(dialog.isShowing());
        Waits.until(() -> app.getString(R.string.download).equals(buttonText(frames, R.id.chartlet_page_photo_frame_item_download_tx)));
        // Ids in this record are strings, and 202 is the second frame in the list.
        assertEquals("{\"photoFrameId\":\"202\",\"userId\":\"" + user + "\",\"exchangeWay\":\"02\"}",
                Accounts.lastParams("clientPhotoFrameExchangeRecord"));
    }

    @Test
    public void qqZoneAndSinaWeiboSharesUnlockATemplateAndABubble() {
        int user = Accounts.signIn("share-unlock-test-2");
        ShareSteps.installClients();
        GridView templates = openStoreTab(3);
        tapShareOnLockedItem(templates, R.id.chartlet_page_jigsaw_item_download_tx); // QQ zone
        // The QQ zone share needs no replayed answer: the wait below expects the entry screen to
        // finish by itself.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        Waits.until(() -> entry.get().isFinishing());
        Waits.until(() -> app.getString(R.string.download).equals(buttonText(templates, R.id.chartlet_page_jigsaw_item_download_tx)));
        assertTrue(Accounts.params("clientJigsawExchangeRecord").contains(
                "{\"jigsawId\":\"302\",\"userId\":\"" + user + "\",\"exchangeWay\":\"02\"}"));

        // A second store activity is built for the bubbles tab, and the template grid is not used
        // again.
        GridView bubbles = openStoreTab(2);
        tapShareOnLockedItem(bubbles, R.id.chartlet_page_dialog_item_download_tx); // Sina Weibo
        ActivityController<WXEntryActivity> sina = Robolectric.buildActivity(WXEntryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // Sina Weibo needs the client's answer replayed, and the entry screen is finishing right
        // after it.
        ShareSteps.answerFromClient(sina);
        assertTrue(sina.get().isFinishing());
        Waits.until(() -> app.getString(R.string.download).equals(buttonText(bubbles, R.id.chartlet_page_dialog_item_download_tx)));
        assertTrue(Accounts.params("clientDialogBoxExchangeRecord").contains(
                "{\"dialogBoxId\":\"402\",\"userId\":\"" + user + "\",\"exchangeWay\":\"02\"}"));
    }

    @Test
    public void aLoggedOutUserIsSentToLogIn() {
        // An id of -1 leaves the store with no signed-in user.
        BaseApplication.baseInstance().mUser.setUserId(-1);
        GridView frames = openStoreTab(1);
        ShareSteps.clearToasts();
        tapShareOnLockedItem(frames, R.id.chartlet_page_photo_frame_item_download_tx);
        // The please-login toast and the personal center start both come from the dialog's share
        // tap; no share screen is built.
        assertEquals(app.getString(R.string.please_login), ShareSteps.waitToast());
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledShareLeavesTheItemLocked() {
        Accounts.signIn("share-unlock-cancel-test");
        ShareSteps.installClients();
        // Counted before any tap, so the last check proves that the cancelled share sent no
        // exchange record.
        int records = StandInRunner.server().count("clientPhotoFrameExchangeRecord");
        GridView frames = openStoreTab(1);
        Dialog dialog = tapShareOnLockedItem(frames, R.id.chartlet_page_photo_frame_item_download_tx);
        // Set after the dialog tap and before the entry screen is built, so only the share's
        // result is cancelled.
        System.setProperty("mengkatt.share.cancel", "true");
        try {
            ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup();
            ShareSteps.clearToasts();
            ShareSteps.answerFromClient(entry);
            assertEquals(app.getString(R.string.errcode_cancel), ShareSteps.waitToast());
            assertTrue(entry.get().isFinishing());
        } finally {
            System.clearProperty("mengkatt.share.cancel");
        }
        // On cancel the dialog stays up and the item's button still shows the share label.
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.sure_share), buttonText(frames, R.id.chartlet_page_photo_frame_item_download_tx));
        assertEquals(records, StandInRunner.server().count("clientPhotoFrameExchangeRecord"));
    }
}
