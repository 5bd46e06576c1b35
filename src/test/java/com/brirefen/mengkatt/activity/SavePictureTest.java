/*
 * Checks the editor's save button end to end. With a user signed in and an album opened as the
 * picture library, saving a 40×30 PNG must write a PNG into the configured storage folder,
 * register its path with the media scanner, finish both the editor and the album, and open the
 * share screen with that path. Afterwards the daily-use task is marked for today and the server
 * raises the user's score. The second case puts the storage path beneath an ordinary file, so
 * saving fails with a toast and starts nothing.
 */
package com.brirefen.mengkatt.activity;

import android.app.Application;
import android.content.Intent;

import com.brirefen.mengkatt.Accounts;
import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;

import server.StandInRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class SavePictureTest {

    /**
     * Robolectric's application, used for file paths, string resources and the queue of activities
     * started from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void saveWritesAPngScoresTheDayClosesCameraAndAlbumAndOpensTheShareScreen() throws Exception {
        int userId = Accounts.signIn("save-picture-test");
        // Score and request count are read first, so the checks at the end measure growth and are
        // not affected by earlier requests to the same server.
        int scoreBefore = StandInRunner.server().userScore(userId);
        int acceptsBefore = StandInRunner.server().count("clientActionAccept");
        File folder = new File(app.getFilesDir(), "Saved");
        // The path is stored with a trailing separator, and the saved file's parent must equal
        // this folder; the folder itself is not created here.
        PrefsManager.getInstance().putString2("keyStoragePath", folder.getPath() + File.separator);
        // The album is kept open only so the test can see that the save closes it as well.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
                new Intent(app, AlbumActivity.class).putExtra("isPicLibBtn", true)).setup().get();

        EditActivity editor = Pictures.openEditor(Pictures.png("to-save.png", 40, 30).getPath()).get();
        Ui.click(editor.findViewById(R.id.tv_common_right_header));
        // Saving finishes asynchronously; peeking does not take the intent off the queue, so the
        // call below still gets it.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("isFromShare", false));
        File saved = new File(share.getStringExtra("localPath"));
        assertEquals(folder, saved.getParentFile());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved)) {
            in.read(head);
        }
        // The first four bytes must match the PNG file signature, so a JPEG or other format
        // written under any name fails.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(saved);
        // 40/30 is about 1.333 and the tolerance is 0.02, so a uniformly scaled copy such as
        // 400×300 passes but a cropped one such as 40×28 (about 1.43) fails.
        assertEquals(40f / 30, (float) image.getWidth() / image.getHeight(), 0.02f); // nothing trimmed
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertTrue(editor.isFinishing());
        assertTrue(album.isFinishing()); // closed by the broadcast
        assertEquals(app.getString(R.string.save_picture_success_share), Ui.toast());

        // Both the stored day marker and a new accept request are required before the score is
        // compared, because the score is only checked after that request has reached the server.
        Waits.until(() -> PhotoUtils.formatDate(0).equals(PrefsManager.getInstance().getString("everyDaysUseTask"))
                && StandInRunner.server().count("clientActionAccept") > acceptsBefore);
        assertTrue(StandInRunner.server().userScore(userId) > scoreBefore);
    }

    @Test
    public void aStorageFolderThatCannotBeMadeGivesTheSaveFailureMessage() throws Exception {
        File notAFolder = new File(app.getFilesDir(), "plain-file");
        notAFolder.createNewFile();
        // A directory cannot be created beneath a regular file, so making the "sub" folder must
        // fail.
        PrefsManager.getInstance().putString2("keyStoragePath", notAFolder.getPath() + File.separator + "sub" + File.separator);

        EditActivity editor = Pictures.openEditor(Pictures.png("not-saved.png", 40, 30).getPath()).get();
        Ui.click(editor.findViewById(R.id.tv_common_right_header));
        // The failure toast is awaited rather than read at once, because saving runs
        // asynchronously.
        Waits.until(() -> app.getString(R.string.save_picture_fail_share).equals(Ui.toast()));
        assertFalse(editor.isFinishing());
        // A null here means that neither the share screen nor any other activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
