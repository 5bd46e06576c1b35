package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.brirefen.mengkatt.Waits;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Test helper: opens the editor on a picture picked from the album, as AlbumActivity does. */
final class EditorWithPicture {

    private EditorWithPicture() {
    }

    static ActivityController<EditActivity> open() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("fromActiviy", "albumPage").putExtra("isFromMainActiviy", true)
                .putExtra("path", picture.getAbsolutePath());
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        EditActivity editor = controller.get();
        // The editor reads its picture 600 ms after the first layout.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        Waits.until(() -> editor.resultBitmap != null && editor.centerFragment.chartletHolder != null);
        return controller;
    }
}
