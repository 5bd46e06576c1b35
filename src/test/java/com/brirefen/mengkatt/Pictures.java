package com.brirefen.mengkatt;

import android.content.Intent;

import com.brirefen.mengkatt.activity.EditActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Test helper: small real image files, the editor opened on one the way Album and Camera open it,
 * and a tap on a header button.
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

    /** A PNG file in the app's files folder. */
    public static File png(String name, int width, int height) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(encode("png", width, height));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Starts EditActivity as the album does and waits until the picture is loaded. */
    public static ActivityController<EditActivity> openEditor(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("fromActiviy", "albumPage").putExtra("path", path).putExtra("isFromMainActiviy", true);
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        EditActivity editor = controller.get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS);
        Waits.until(() -> editor.resultBitmap != null && editor.centerFragment.editPageImage.getDrawable() != null);
        return controller;
    }

    /** Clicks the view or, where the listener sits on a container (header buttons), that container. */
    public static void tap(android.view.View view) {
        while (!view.hasOnClickListeners()) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }
}
