/*
 * Covers the update check started from settings, against versions offered by the test server. The
 * second argument of offerVersion is 0 in the optional-update tests and 1 in the forced ones. An
 * optional update downloads under a notification and then starts the installer. A forced one asks
 * first, downloads with a progress dialog, and on a later check offers the apk already on disk.
 * Both kinds are also made to fail mid-download by pausing the server. checkFromSettings starts a
 * check, and awaitInstall waits for and verifies the installer intent.
 */
package com.brirefen.mengkatt.update;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brirefen.mengkatt.HomeStart;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.activity.SettingsActivity;
import com.brirefen.mengkatt.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.StandInRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class UpdateCheckerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The served apk is read once per test instance, so the downloaded copy can be compared byte
     * for byte.
     */
    private final byte[] served = read("stubs/server/files/update/mengkatt-update.apk");

    /**
     * Wraps an IOException in an AssertionError, so a missing file fails the test from the field
     * initializer.
     */
    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void homeStarted() {
        // Runs before every test, so each one starts from a started home.
        HomeStart.run();
    }

    private SettingsActivity checkFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Ui.tap(settings.findViewById(R.id.layout_check_update));
        return settings;
    }

    /**
     * Waits until an activity start is queued, then takes it. It must be a VIEW intent with the
     * apk MIME type whose data path is the expected file's absolute path.
     */
    private Intent awaitInstall(File apk) {
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        return install;
    }

    @Test
    public void optionalUpdateDownloadsWithTheNotificationAndStartsTheInstaller() throws Exception {
        // try-with-resources closes the offer when the test ends, even on failure.
        try (AutoCloseable offer = StandInRunner.server().offerVersion(2, 0)) {
            checkFromSettings();
            Waits.until(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Stand-in release notes.", ((TextView) dialog.findViewById(R.id.update_dialog_content)).getText().toString());
            dialog.findViewById(R.id.update_dialog_nowButton).performClick();
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification id 0 is posted while downloading, and no notification is left once the
            // installer starts.
            assertNotNull(shadowOf(notifications).getNotification(0));

            // The apk is saved in save dir 0 as mengkatt_ followed by the offered version.
            File apk = new File(FileUtils.getSaveDir(0) + "mengkatt_2.apk");
            awaitInstall(apk);
            assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
            assertEquals(0, shadowOf(notifications).size());
        }
    }

    @Test
    public void forcedUpdateOnMobileAsksThenDownloadsWithTheProgressDialogAndADownloadedApkGoesToInstall() throws Exception {
        try (AutoCloseable offer = StandInRunner.server().offerVersion(3, 1)) {
            SettingsActivity settings = checkFromSettings();
            Waits.until(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            // The forced update's question is confirmed through its commit button.
            ask.findViewById(R.id.delete_material_dialog_comitButton).performClick();
            AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull(progress.findViewById(R.id.progressbar_constraint_update_progress));

            File apk = new File(FileUtils.getSaveDir(0) + "mengkatt_3.apk");
            awaitInstall(apk);
            // The progress dialog reads 100% and settings is finishing once the installer has
            // started.
            assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_constraint_update_percent)).getText().toString());
            assertTrue(settings.isFinishing());

            // On the second check the server must see another clientUpdateVersion request. Because
            // the apk is already on disk, the latest dialog must then offer install_dialog_open,
            // which installs the same file.
            int downloads = StandInRunner.server().count("clientUpdateVersion");
            SettingsActivity again = checkFromSettings();
            Waits.until(() -> StandInRunner.server().count("clientUpdateVersion") > downloads
                    && ShadowDialog.getLatestDialog().findViewById(R.id.install_dialog_open) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.install_dialog_open).performClick();
            awaitInstall(apk);
            assertTrue(again.isFinishing());
        }
    }

    @Test
    public void aForcedUpdateWhoseDownloadFailsClosesItsProgressDialogAndInstallsNothing() throws Exception {
        try (AutoCloseable offer = StandInRunner.server().offerVersion(4, 1)) {
            SettingsActivity settings = checkFromSettings();
            Waits.until(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            // The server is paused only after the question dialog has appeared, so the check
            // succeeds and only the download fails.
            StandInRunner.server().pause();
            try {
                ask.findViewById(R.id.delete_material_dialog_comitButton).performClick();
                AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
                Waits.until(() -> !progress.isShowing());
            } finally {
                StandInRunner.server().resume();
            }
            assertTrue(settings.isFinishing());
            // No installer intent was queued after the failed forced download.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void anOptionalUpdateWhoseDownloadFailsTakesItsNotificationAway() throws Exception {
        try (AutoCloseable offer = StandInRunner.server().offerVersion(5, 0)) {
            checkFromSettings();
            Waits.until(() -> ShadowDialog.getLatestDialog() != null);
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            StandInRunner.server().pause();
            try {
                ShadowDialog.getLatestDialog().findViewById(R.id.update_dialog_nowButton).performClick();
                // The notification is posted first, then removed once the download fails.
                assertNotNull(shadowOf(notifications).getNotification(0));
                Waits.until(() -> shadowOf(notifications).size() == 0);
            } finally {
                StandInRunner.server().resume();
            }
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }
}
