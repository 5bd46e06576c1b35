/*
 * Drives the storage-folder flow end to end under Robolectric. The settings screen starts the
 * folder chooser for a result, and the test browses and confirms a folder there. It then hands the
 * chooser's result back to settings and checks that a picture save lands in the chosen folder. The
 * launch intent captured from settings is reused to deliver that result, so the steps must run in
 * this order.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class FileChooserActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((File) list.getAdapter().getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void chosenFolderIsStoredBySettingsAndTheEditorSavesThere() {
        // The trailing separator matters because the chooser's path label ends with one, so root +
        // "DCIM/" can be compared as plain text.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        // mkdirs returns false if the folder already exists, so these asserts also prove each test
        // starts from empty storage.
        assertTrue(new File(root + "DCIM/Camera").mkdirs());
        assertTrue(new File(root + ".hidden").mkdirs());
        // Starting from the default path resource means the later assertions can only pass if the
        // chooser's pick replaced it.
        PrefsManager.getInstance().put("keyStoragePath", app.getString(R.string.camera_default_path));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Ui.tap(settings.findViewById(R.id.layout_storage_path));
        // This exact intent is kept and passed back in receiveResult below, so settings matches
        // the result to its own request.
        Intent open = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(FileChooserActivity.class.getName(), open.getComponent().getClassName());

        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, open).setup().get();
        ListView list = chooser.findViewById(R.id.list_file);
        TextView path = chooser.findViewById(R.id.tv_path);
        assertEquals(root, path.getText().toString());
        assertEquals(-1, position(list, ".hidden"));
        // Opening DCIM and then Camera moves two levels down, and the label shows each folder with
        // a trailing separator.
        shadowOf(list).performItemClick(position(list, "DCIM"));
        shadowOf(list).performItemClick(position(list, "Camera"));
        assertEquals(root + "DCIM/Camera/", path.getText().toString());
        // The on-screen up button and the hardware back key each step exactly one level up:
        // Camera/ to DCIM/, then DCIM/ to the root.
        chooser.findViewById(R.id.back_upper_story_btn).performClick();
        assertEquals(root + "DCIM/", path.getText().toString());
        chooser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(root, path.getText().toString());
        shadowOf(list).performItemClick(position(list, "DCIM"));
        ((ViewGroup) chooser.findViewById(R.id.header_layout_rightview_container)).getChildAt(0).performClick();
        // The first child of the header's right container confirms the folder being shown, DCIM
        // here, and ends the chooser with RESULT_OK.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // Delivers the chooser's result intent to settings, which stores the path in prefs and
        // shows it in its own label.
        shadowOf(settings).receiveResult(open, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals(root + "DCIM/", PrefsManager.getInstance().getString("keyStoragePath"));
        assertEquals(root + "DCIM/", ((TextView) settings.findViewById(R.id.tv_storage_path)).getText().toString());

        File dcim = new File(root + "DCIM");
        // The save runs off the test thread, so the wait polls until exactly one .png is in DCIM.
        // The empty Camera folder then shows the stored path was used rather than the default.
        PhotoUtils.savePictureAndReport(settings, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), new Handler(Looper.getMainLooper()));
        Waits.until(() -> dcim.list((dir, name) -> name.endsWith(".png")).length == 1);
        assertFalse(new File(root + "DCIM/Camera").list().length > 0);
    }
}
