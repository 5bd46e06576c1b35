/*
 * Drives the album screen through Robolectric. Each test seeds picture files and MediaStore rows
 * through Pictures, opens AlbumActivity with openAlbum, then acts on its bucket list and photo
 * grid. It checks the Intent the app asked to start, or the toast text read by Ui.toast. Inside
 * each test the order matters: a photo is picked only after a bucket click has made the grid
 * visible.
 */
package com.brirefen.mengkatt.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;
import com.brirefen.mengkatt.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class AlbumActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the screen with both flags set to true. setup() takes the activity through create,
     * start and resume, so a test can read the adapters and views as soon as this returns.
     */
    private AlbumActivity openAlbum() {
        Intent intent = new Intent(app, AlbumActivity.class).putExtra("isPicLibBtn", true).putExtra("isMainPage", true);
        return Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
    }

    @Test
    public void pickingAPhotoFromABucketOpensTheEditorWithItsPath() {
        File shot = Pictures.png("DCIM/Camera/shot.png", 8, 6);
        File saved = Pictures.png("Pictures/saved.png", 8, 6);
        // MediaStore's rows, newest first
        Pictures.inMediaStore(new Object[]{"2", "20", "Pictures", saved.getPath()},
                new Object[]{"1", "10", "Camera", shot.getPath()});

        AlbumActivity album = openAlbum();
        // The rows go in newest first, yet the bucket at index 0 is Camera, which is the older
        // row's bucket; the assertion pins that order.
        assertEquals(2, album.listAdapter.getCount());
        assertEquals("Camera", album.listAdapter.getBucket(0).bucketName);

        // A null view with position 0 is enough for performItemClick to reach the list's listener
        // with that position, and this click is what shows the grid.
        album.listView.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, album.gridView.getVisibility());
        album.gridView.performItemClick(null, 0, 0);

        // getNextStartedActivity removes the recorded Intent, so a second call would return the
        // next one or null.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shot.getPath(), next.getStringExtra("path"));
        assertEquals("albumPage", next.getStringExtra("fromActiviy"));
    }

    @Test
    public void aLostPhotoGivesTheDamageMessageInsteadOfOpeningTheEditor() {
        // The file is never written, so the MediaStore row points at a path with nothing behind
        // it.
        File broken = new File(app.getFilesDir(), "deleted-since.jpg"); // still listed, no longer on disk
        Pictures.inMediaStore(new Object[]{"1", "10", "files", broken.getPath()});

        AlbumActivity album = openAlbum();
        album.listView.performItemClick(null, 0, 0);
        // The grid's image load runs off the main thread. Idling, then waiting until the adapter
        // records the path as failed, makes the click below meet that recorded failure rather than
        // a load still under way.
        ShadowLooper.idleMainLooper();
        Waits.until(() -> album.gridAdapter.isLoadFailed(broken.getPath()));
        album.gridView.performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.picture_damaged_or_lost_unable_load), Ui.toast());
        // null here shows that no editor was started.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anEmptyDeviceShowsTheEmptyViewAndTheHeaderIconOpensTheCamera() {
        // No rows are seeded, so the empty layout is visible and the list is gone.
        AlbumActivity album = openAlbum();
        assertEquals(View.VISIBLE, album.findViewById(R.id.relative_album_none_layout).getVisibility());
        assertEquals(View.GONE, album.listView.getVisibility());

        // The header icon has no click listener of its own, so Ui.click climbs to the parent that
        // holds it.
        Ui.click(album.findViewById(R.id.iv_common_right_header));
        assertEquals(CameraActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The camera opens on top of the album, which stays open.
        assertTrue(!album.isFinishing());
    }
}
