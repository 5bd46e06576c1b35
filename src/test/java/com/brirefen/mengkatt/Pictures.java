package com.brirefen.mengkatt;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.brirefen.mengkatt.activity.EditActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Test helper: small real image files, the device's media store listing them, and the editor
 * opened on one the way Album and Camera open it.
 */
public final class Pictures {

    private Pictures() {
    }

    /** Encoded image bytes (format "png" or "jpg"), width x height, left half red, right half blue. */
    public static byte[] encode(String format, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, x < width / 2 ? 0xff0000 : 0x0000ff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /** A PNG file in the app's files folder (name may hold folders, which are made). */
    public static File png(String name, int width, int height) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(encode("png", width, height));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The device's media store answers with these image rows: {id, bucket id, bucket name, path}. */
    public static void inMediaStore(Object[]... rows) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA});
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaRows(cursor));
    }

    /** Starts EditActivity as the album does and waits until the picture is loaded and shown. */
    public static ActivityController<EditActivity> openEditor(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("fromActiviy", "albumPage").putExtra("path", path).putExtra("isFromMainActiviy", true);
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        EditActivity editor = controller.get();
        // The editor reads its picture 600 ms after the first layout.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        Waits.until(() -> editor.resultBitmap != null && editor.centerFragment.editPageImage.getDrawable() != null
                && editor.centerFragment.chartletHolder != null);
        return controller;
    }

    /** The media store's provider: the same rows for every query. */
    private static final class MediaRows extends ContentProvider {
        private final Cursor rows;

        MediaRows(Cursor rows) {
            this.rows = rows;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
