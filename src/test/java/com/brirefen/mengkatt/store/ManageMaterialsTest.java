/*
 * Runs material management end to end. The test first tells the server that the user exchanged
 * pack 101. It then seeds the database, files on disk and the last-used preference with that
 * pack's two stickers, one frame and one bubble. It opens management from the store's frame tab
 * and deletes the frame, and then the pack. Each delete is confirmed through confirmLatestDialog.
 * lastDeleteBroadcast then reads the newest delete broadcast so its fromFlag can be checked: 1 for
 * a frame, 0 for a pack.
 */
package com.brirefen.mengkatt.store;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.activity.ManageActivity;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.FileUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import java.io.File;
import java.nio.file.Files;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class ManageMaterialsTest {

    /**
     * The Robolectric application; its shadow records the activities started and the broadcasts
     * sent during the test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void manageListsTheUsersMaterialsAndDeleteRemovesRowsFilesAndLastUsed() throws Exception {
        int user = Accounts.signIn("manage-d");
        HomeStart.run();
        // what earlier downloads left: pack 101 (two stickers), frame 201, bubble 401
        // sent as the app sends it, and answered (the server has then stored the pack as the user's)
        assertTrue(Accounts.post("clientAddChartletExchangeRecord", "{\"chartletGroupId\":\"101\",\"consumeScore\":\"0\","
                + "\"exchangeWay\":\"00\",\"userId\":\"" + user + "\"}").contains("\"resultCode\":\"200\""));
        // The pack's folder under save dir 4, named after the group name. Both sticker files are
        // written inside it, so deleting the pack is expected to remove the whole folder (checked
        // further down).
        String folder = FileUtils.getSaveDirWithSub(4, "萌兔");
        ChartletGroupInfo pack = new ChartletGroupInfo();
        pack.setChartletGroupId("101");
        pack.setGroupName("萌兔");
        pack.setUserId(user);
        BaseApplication.db.save(pack);
        for (String id : new String[]{"10101", "10102"}) {
            ChartletDetailInfo sticker = new ChartletDetailInfo();
            sticker.setChartletDetailId(id);
            sticker.setChartletGroupId("101");
            sticker.setChartletDetailUrl(folder + "sticker-" + id);
            // Each sticker gets a real two-byte file at its url, so the test can observe the file
            // being removed.
            Files.write(new File(sticker.getChartletDetailUrl()).toPath(), new byte[]{1, 2});
            BaseApplication.db.save(sticker);
        }
        // The two stickers sit around an unrelated id 9. After pack 101 is deleted, only "9"
        // should remain, which shows that both ids and their commas were taken out.
        PrefsManager.getInstance().putString(Constant.LastUseMaterial.getLastUseMaterialKey(), "10102,9,10101");
        PhotoFrameInfo frame = new PhotoFrameInfo();
        frame.setPhotoFrameId("201");
        // The frame's file goes in save dir 6. The bubble in save dir 5 gets no file written,
        // because only its row is counted.
        frame.setPhotoFrameUrl(FileUtils.getSaveDir(6) + "frame-201");
        frame.setUserId(user);
        Files.write(new File(frame.getPhotoFrameUrl()).toPath(), new byte[]{3});
        BaseApplication.db.save(frame);
        DialogBoxInfo bubble = new DialogBoxInfo();
        bubble.setDialogBoxId("401");
        bubble.setDialogBoxUrl(FileUtils.getSaveDir(5) + "bubble-401");
        bubble.setUserId(user);
        BaseApplication.db.save(bubble);

        MaterialDownloadActivity store = Robolectric.buildActivity(MaterialDownloadActivity.class).setup().get();
        // Switching the store to the frame tab before tapping management makes the management
        // intent carry selectIndex 1.
        store.findViewById(R.id.material_btn_photo).performClick();
        store.findViewById(R.id.header_tv_management).performClick();
        Intent manageIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(1, manageIntent.getIntExtra("selectIndex", -1));
        // visible() lays out the grid so that getChildAt(0) returns a row view to tap.
        ManageActivity manage = Robolectric.buildActivity(ManageActivity.class, manageIntent).setup().visible().get();

        GridView frames = manage.findViewById(R.id.manage_common_grid_view);
        assertEquals(1, frames.getAdapter().getCount());
        frames.getChildAt(0).findViewById(R.id.adapter_manage_common_iv_delete).performClick();
        confirmLatestDialog();
        assertNull(BaseApplication.db.findFirst(Selector.from(PhotoFrameInfo.class).where("photo_frame_id", "=", "201")));
        assertFalse(new File(frame.getPhotoFrameUrl()).exists());
        // The frame delete removed both its row and its file, and it broadcast fromFlag 1.
        assertEquals(1, lastDeleteBroadcast().getIntExtra("fromFlag", -1));

        manage.findViewById(R.id.manage_btn_dialog).performClick();
        // The main looper is idled so the bubble tab's fragment is attached. Its grid shares the
        // id manage_common_grid_view with the frame grid, so it is found through Ui.shown rather
        // than findViewById.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView bubbles = Ui.shown(manage.getWindow().getDecorView(), R.id.manage_common_grid_view);
        assertEquals(1, bubbles.getAdapter().getCount());

        manage.findViewById(R.id.manage_btn_chartlet).performClick();
        // The looper is idled past the 500 ms delay before the exchanged list loads.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the exchanged list loads after 500 ms
        ListView exchanged = manage.findViewById(R.id.content_view);
        // The count is 2 only because the exchange record posted at the start made the server
        // return pack 101.
        Waits.until(() -> exchanged.getAdapter() != null && exchanged.getAdapter().getCount() == 2); // header + pack 101
        manage.findViewById(R.id.fragment_manage_chartlet_downloaded_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView downloaded = manage.findViewById(R.id.fragment_manage_converted_lv);
        assertEquals(1, downloaded.getAdapter().getCount());
        downloaded.getChildAt(0).findViewById(R.id.adapter_converted_iv_delete).performClick();
        confirmLatestDialog();
        assertEquals(0, BaseApplication.db.findAll(Selector.from(ChartletDetailInfo.class).where("chartlet_group_id", "=", "101")).size());
        assertFalse(new File(folder).exists());
        // Deleting the pack removed its rows and its folder, and it left "9" alone in the
        // last-used list.
        assertEquals("9", PrefsManager.getInstance().getString(Constant.LastUseMaterial.getLastUseMaterialKey()));
        assertEquals(0, lastDeleteBroadcast().getIntExtra("fromFlag", -1));
    }

    /**
     * Confirms whatever dialog was shown last, so it must directly follow the delete tap. It then
     * checks that the dialog closed.
     */
    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_material_dialog_comitButton).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Filters every broadcast sent during the test by the delete action and keeps the newest
     * through reduce. If none was sent, get() throws NoSuchElementException and the test fails.
     */
    private Intent lastDeleteBroadcast() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.brirefen.mengkatt.DeleteChartletBroadReceiver".equals(i.getAction())).reduce((a, b) -> b).get();
    }
}
