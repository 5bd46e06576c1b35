/*
 * Checks the frame, bubble and template tabs of the material store, each opened directly through
 * the currentIndex extra. On each tab the first grid item downloads. Its button turns to
 * downloaded, the server counts one more exchange record, the saved file matches the served file
 * byte for byte, and a download broadcast carries that tab's materialCode. The second item is
 * locked, and its button opens a share dialog. The other test pauses the server during a frame
 * download and checks that the item falls back to download state 0, then reaches state 2 on a
 * retry.
 */
package com.brirefen.mengkatt.store;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import server.StandInRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class MaterialTabsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The editor's "more" opens the store on a tab; a free item downloads, a locked one asks for a share. */
    @Test
    public void framesBubblesAndTemplatesDownloadFreeItemsAndOfferShareForLockedOnes() throws Exception {
        Accounts.signIn("tabs-c");
        HomeStart.run();
        // Each row holds the tab index, the download button id, the exchange request name, the
        // served file under stubs/server/files, and the expected materialCode. For example, frames
        // are tab 1 and expect code 2.
        Object[][] tabs = {
                {1, R.id.chartlet_page_photo_frame_item_download_tx, "clientPhotoFrameExchangeRecord", "frame/frame-201.png", 2},
                {2, R.id.chartlet_page_dialog_item_download_tx, "clientDialogBoxExchangeRecord", "dialog/bubble-401.png", 3},
                {3, R.id.chartlet_page_jigsaw_item_download_tx, "clientJigsawExchangeRecord", "jigsaw/jigsaw-301.png", 4}};
        for (Object[] tab : tabs) {
            // The record count is read before the tap, so the check expects exactly one new
            // exchange record.
            int records = StandInRunner.server().count((String) tab[2]);
            Intent open = new Intent(app, MaterialDownloadActivity.class).putExtra("currentIndex", (int) tab[0]);
            MaterialDownloadActivity store = Robolectric.buildActivity(MaterialDownloadActivity.class, open).setup().visible().get();
            GridView grid = store.findViewById(R.id.content_view);
            // Two grid children: one free item and one locked item.
            Waits.until(() -> grid.getChildCount() == 2);
            // The first page listed is a success: no failure toast, and the loading view is gone.
            assertNotEquals(store.getString(R.string.request_fail), Ui.toast());
            assertNull(Ui.shown(grid.getRootView(), R.id.data_iv_loading));

            TextView download = grid.getChildAt(0).findViewById((int) tab[1]);
            download.performClick();
            Waits.until(() -> store.getString(R.string.downloaded).contentEquals(download.getText()));
            Waits.until(() -> StandInRunner.server().count((String) tab[2]) == records + 1);
            // The saved row's url gives the downloaded file, which is compared with the file the
            // server sent.
            String saved = savedPath((int) tab[0]);
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files", (String) tab[3])), Files.readAllBytes(Paths.get(saved)));
            // Takes the newest download broadcast; get() fails the test if none was sent.
            Intent done = shadowOf(app).getBroadcastIntents().stream()
                    .filter(i -> "com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver".equals(i.getAction())).reduce((a, b) -> b).get();
            assertEquals((int) tab[4], done.getIntExtra("materialCode", 0));

            TextView locked = grid.getChildAt(1).findViewById((int) tab[1]);
            assertEquals(store.getString(R.string.sure_share), locked.getText().toString());
            locked.performClick();
            assertNotNull(ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The dialog is dismissed and the store finished, so the next tab starts with a fresh
            // dialog and activity.
            ShadowDialog.getLatestDialog().dismiss();
            store.finish();
        }
    }

    /** A frame download that fails (the server is paused) shows "download" again; tapping it again downloads. */
    @Test
    public void aFailedDownloadOffersTheDownloadAgain() {
        Accounts.signIn("tabs-retry");
        HomeStart.run();
        Intent open = new Intent(app, MaterialDownloadActivity.class).putExtra("currentIndex", 1);
        MaterialDownloadActivity store = Robolectric.buildActivity(MaterialDownloadActivity.class, open).setup().visible().get();
        GridView grid = store.findViewById(R.id.content_view);
        Waits.until(() -> grid.getChildCount() == 2);
        // The server is paused only after the grid has loaded, so the download alone fails.
        StandInRunner.server().pause();
        try {
            grid.getChildAt(0).findViewById(R.id.chartlet_page_photo_frame_item_download_tx).performClick();
            Waits.until(() -> store.getString(R.string.download).contentEquals(((TextView) grid.getChildAt(0).findViewById(R.id.chartlet_page_photo_frame_item_download_tx)).getText()));
        } finally {
            StandInRunner.server().resume();
        }
        // Download state reads 0 after the failed download and 2 after the successful one.
        assertEquals(0, ((PhotoFrameInfo) grid.getItemAtPosition(0)).getDownloadState());
        TextView download = grid.getChildAt(0).findViewById(R.id.chartlet_page_photo_frame_item_download_tx);
        download.performClick();
        Waits.until(() -> store.getString(R.string.downloaded).contentEquals(download.getText()));
        assertEquals(2, ((PhotoFrameInfo) grid.getItemAtPosition(0)).getDownloadState());
    }

    /**
     * Maps the tab index to the row saved under the id of that tab's free item. The default branch
     * covers tab 3 and any other value. If no row exists, findFirst returns null and the call on
     * it throws, failing the test.
     */
    private static String savedPath(int tab) throws Exception {
        switch (tab) {
            case 1:
                return ((PhotoFrameInfo) BaseApplication.db.findFirst(Selector.from(PhotoFrameInfo.class).where("photo_frame_id", "=", "201"))).getPhotoFrameUrl();
            case 2:
                return ((DialogBoxInfo) BaseApplication.db.findFirst(Selector.from(DialogBoxInfo.class).where("dialog_box_id", "=", "401"))).getDialogBoxUrl();
            default:
                return ((JigsawInfo) BaseApplication.db.findFirst(Selector.from(JigsawInfo.class).where("jigsaw_id", "=", "301"))).getJigsawUrl();
        }
    }
}
