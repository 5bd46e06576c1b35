/*
 * Drives the settings screen. The sound switch flips its preference both ways. Restoring defaults
 * resets sound to on and changes the storage-path label to the default string. The about screen
 * shows a version starting with 1.0, and its website button fires a view intent. Checking for
 * updates sends exactly one update request and toasts that the app is current. The second case
 * shows that after defaults are restored, a saved picture lands in the folder given by
 * FileUtils.getSaveDir(1).
 */
package com.brirefen.mengkatt.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.util.FileUtils;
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
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsRestoreDefaultsSwitchSoundOpenAboutAndFindNoNewerVersion() {
        PrefsManager prefs = PrefsManager.getInstance();
        // Non-default values are set first, so the later restore visibly changes both of them.
        prefs.put("KeyCameraSound", false);
        prefs.put("keyStoragePath", "/sdcard/Pictures/");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView path = settings.findViewById(R.id.tv_storage_path);
        assertEquals("/sdcard/Pictures/", path.getText().toString());

        // Each click flips the preference, so two clicks bring it back to false.
        settings.findViewById(R.id.switch_btn).performClick();
        assertTrue(prefs.getBoolean("KeyCameraSound"));
        settings.findViewById(R.id.switch_btn).performClick();
        assertFalse(prefs.getBoolean("KeyCameraSound"));

        // Restoring must reset the stored sound flag and also rewrite the path label that is
        // already shown.
        Ui.tap(settings.findViewById(R.id.layout_default_setting));
        assertTrue(prefs.getBoolean("KeyCameraSound"));
        assertEquals(app.getString(R.string.camera_default_path), path.getText().toString());

        Ui.tap(settings.findViewById(R.id.layout_about_us));
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        String version = ((TextView) aboutUs.findViewById(R.id.about_us_tv_software_version)).getText().toString();
        // The version text is passed as the failure message, so a mismatch prints what was
        // actually shown.
        assertTrue(version, version.startsWith(app.getString(R.string.version) + "1.0"));
        aboutUs.findViewById(R.id.iv_about_us_website).performClick();
        // The about intent was already taken off the queue above, so this call returns the website
        // intent.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://www.sample-site.example/"), web.getData());

        int before = StandInRunner.server().count("clientUpdateVersion");
        Ui.tap(settings.findViewById(R.id.layout_check_update));
        Waits.until(() -> app.getString(R.string.latest_version).equals(Ui.toast()));
        // Exactly one request is expected; a retry or a repeated request would make the count
        // differ.
        assertEquals(before + 1, StandInRunner.server().count("clientUpdateVersion"));
    }

    @Test
    public void afterRestoreDefaultsAPictureIsSavedIntoTheDefaultFolder() {
        PrefsManager.getInstance().put("keyStoragePath", "/sdcard/Pictures/");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Restoring replaces the "/sdcard/Pictures/" path set just before, so the picture must not
        // go there.
        Ui.tap(settings.findViewById(R.id.layout_default_setting));

        EditActivity editor = Pictures.openEditor(Pictures.png("default-folder.png", 40, 30).getPath()).get();
        Ui.click(editor.findViewById(R.id.tv_common_right_header));
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        File saved = new File(shadowOf(app).getNextStartedActivity().getStringExtra("localPath"));
        // The saved file's parent is compared with FileUtils.getSaveDir(1) as the default folder.
        assertEquals(new File(FileUtils.getSaveDir(1)), saved.getParentFile());
        assertTrue(saved.isFile());
    }
}
