package com.brirefen.mengkatt.activity;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.view.View;

import com.brirefen.mengkatt.Pictures;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class AlbumActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's media store, holding the rows a test gives it. */
    public static class MediaRows extends ContentProvider {
        static Cursor rows;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private AlbumActivity openAlbum() {
        Intent intent = new Intent(app, AlbumActivity.class).putExtra("isPicLibBtn", true).putExtra("isMainPage", true);
        return Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
    }

    @Test
    public void pickingAPhotoFromABucketOpensTheEditorWithItsPath() {
        File camera = new File(app.getFilesDir(), "DCIM/Camera");
        File pictures = new File(app.getFilesDir(), "Pictures");
        camera.mkdirs();
        pictures.mkdirs();
        File shot = Pictures.png("DCIM/Camera/shot.png", 8, 6);
        File saved = Pictures.png("Pictures/saved.png", 8, 6);
        // MediaStore's rows, newest first, in the columns AlbumHelper asks for
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA});
        rows.addRow(new Object[]{"2", "20", "Pictures", saved.getPath()});
        rows.addRow(new Object[]{"1", "10", "Camera", shot.getPath()});
        MediaRows.rows = rows;
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);

        AlbumActivity album = openAlbum();
        assertEquals(2, album.listAdapter.getCount());
        assertEquals("Camera", album.listAdapter.getBucket(0).bucketName);

        album.listView.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, album.gridView.getVisibility());
        album.gridView.performItemClick(null, 0, 0);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shot.getPath(), next.getStringExtra("path"));
        assertEquals("albumPage", next.getStringExtra("fromActiviy"));
    }

    @Test
    public void aLostPhotoGivesTheDamageMessageInsteadOfOpeningTheEditor() {
        File broken = new File(app.getFilesDir(), "deleted-since.jpg"); // still listed, no longer on disk
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA});
        rows.addRow(new Object[]{"1", "10", "files", broken.getPath()});
        MediaRows.rows = rows;
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);

        AlbumActivity album = openAlbum();
        album.listView.performItemClick(null, 0, 0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.brirefen.mengkatt.Waits.until(() -> album.gridAdapter.isLoadFailed(broken.getPath()));
        album.gridView.performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.picture_damaged_or_lost_unable_load), Ui.toast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anEmptyDeviceShowsTheEmptyViewAndTheHeaderIconOpensTheCamera() {
        AlbumActivity album = openAlbum();
        assertEquals(View.VISIBLE, album.findViewById(R.id.relative_album_none_layout).getVisibility());
        assertEquals(View.GONE, album.listView.getVisibility());

        Pictures.tap(album.findViewById(R.id.iv_common_right_header));
        assertEquals(CameraActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!album.isFinishing());
    }
}
