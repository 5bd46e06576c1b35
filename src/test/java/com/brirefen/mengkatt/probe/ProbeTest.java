package com.brirefen.mengkatt.probe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        System.out.println("MODE " + org.robolectric.config.ConfigurationRegistry.get(org.robolectric.annotation.GraphicsMode.Mode.class));
        BufferedImage img = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 0xff0000);
        File f = File.createTempFile("probe", ".png");
        ImageIO.write(img, "png", f);
        Bitmap b = BitmapFactory.decodeFile(f.getPath());
        System.out.println("decoded " + b.getWidth() + "x" + b.getHeight() + " px00=" + Integer.toHexString(b.getPixel(0, 0)) + " px10=" + Integer.toHexString(b.getPixel(1, 0)) + " mutable=" + b.isMutable());
        Matrix m = new Matrix(); m.postRotate(90);
        Bitmap r = Bitmap.createBitmap(b, 0, 0, 4, 2, m, true);
        System.out.println("rot " + r.getWidth() + "x" + r.getHeight() + " px=" + Integer.toHexString(r.getPixel(1, 0)) + " " + Integer.toHexString(r.getPixel(0, 0)));
        Matrix m2 = new Matrix(); m2.preScale(-1, 1);
        Bitmap fl = Bitmap.createBitmap(b, 0, 0, 4, 2, m2, true);
        System.out.println("flip px30=" + Integer.toHexString(fl.getPixel(3, 0)) + " px00=" + Integer.toHexString(fl.getPixel(0, 0)));
        Bitmap c = Bitmap.createBitmap(b, 1, 0, 2, 2);
        System.out.println("crop " + c.getWidth() + "x" + c.getHeight());
        Bitmap mut = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(mut);
        cv.drawBitmap(b, 0, 0, null);
        Paint p = new Paint(); p.setColor(Color.BLUE); p.setStrokeWidth(3);
        cv.drawLine(0, 3, 4, 3, p);
        System.out.println("canvas px00=" + Integer.toHexString(mut.getPixel(0, 0)) + " px03=" + Integer.toHexString(mut.getPixel(0, 3)));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, bo);
        byte[] bytes = bo.toByteArray();
        System.out.println("compress len=" + bytes.length + " head=" + (bytes.length > 4 ? new String(bytes, 1, 3) : ""));
        Bitmap d2 = BitmapFactory.decodeByteArray(new byte[0], 0, 0);
        System.out.println("empty decode=" + d2.getWidth()+"x"+d2.getHeight());
    }
}
