/*
 * Pixelates a bitmap: the image is cut into square tiles of mosaicSize pixels, each tile is filled
 * with the average RGB of its source pixels, and a new ARGB_8888 bitmap of the same size is
 * returned. Edge tiles are clipped to the image. For example, a 10×7 image with mosaicSize 4 gives
 * 2 rows and 3 columns of tiles, where the last column is 2 pixels wide and the last row 3 pixels
 * tall.
 */
package com.brirefen.mengkatt.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 马赛克工具类
 *
 */
public class MosaicUtils {

    public static Bitmap mosaic(Bitmap bitmap, int mosaicSize) {
        // Returns null for a null, zero-sized or recycled bitmap.
        if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0 && !bitmap.isRecycled()) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // Rounds up so that a partial tile at the right or bottom edge still gets a color.
            int row = (int) Math.ceil((float) h / (float) mosaicSize);
            int col = (int) Math.ceil((float) w / (float) mosaicSize);
            int max_w = w - 1;
            int max_h = h - 1;

            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] mosaic_pixels = new int[w * h];
            for (int i = 0; i < row; i++) {

                for (int j = 0; j < col; j++) {

                    int startX = j * mosaicSize;
                    int startY = i * mosaicSize;

                    int color = averageColor(pixels, startX, startY, mosaicSize, w, max_w, max_h);
                    for (int y = startY; y < startY + mosaicSize; y++) {
                        for (int x = startX; x < startX + mosaicSize; x++) {
                            // x < w keeps an edge tile from spilling into the next row. The index
                            // check stops writes past the last row.
                            if (x < w && y * w + x < w * h) {
                                mosaic_pixels[y * w + x] = color;
                            }
                        }
                    }
                }
            }
            // Every pixel is written by some tile, and because averageColor uses Color.rgb, the
            // result is fully opaque whatever the source alpha.
            return Bitmap.createBitmap(mosaic_pixels, w, h, Bitmap.Config.ARGB_8888);
        }
        return null;
    }

    private static int averageColor(int[] pixels, int x, int y, int mosaicSize, int w, int max_w, int max_h) {
        int sumR = 0;
        int sumG = 0;
        int sumB = 0;

        int rbg;
        // The end coordinates are inclusive and clamped to the last column and row, so edge tiles
        // average only real pixels.
        int endX = Math.min(x + mosaicSize - 1, max_w);
        int endY = Math.min(y + mosaicSize - 1, max_h);
        for (int j = y; j <= endY; j++) {
            int startPixel = j * w;
            for (int i = x; i <= endX; i++) {
                rbg = pixels[startPixel + i];
                sumR += Color.red(rbg);
                sumG += Color.green(rbg);
                sumB += Color.blue(rbg);
            }
        }

        // Counts only the pixels actually summed. For the 10×7 example's corner tile, x runs 8..9
        // and y runs 4..6, giving 2×3 = 6.
        int count = (endY - y + 1) * (endX - x + 1);

        sumR = sumR / count;
        sumG = sumG / count;
        sumB = sumB / count;

        return Color.rgb(sumR, sumG, sumB);
    }

}
