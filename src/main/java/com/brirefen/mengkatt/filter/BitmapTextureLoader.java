/*
 * Runnable that uploads a bitmap to the renderer's texture and then records the bitmap's width and
 * height on the renderer.
 */
package com.brirefen.mengkatt.filter;

import android.graphics.Bitmap;

/*package*/class BitmapTextureLoader implements Runnable {

    final ImageRenderer renderer;
    final Bitmap bitmap;
    final boolean flip;

    BitmapTextureLoader(ImageRenderer renderer, Bitmap bitmap, boolean flip) {
        this.renderer = renderer;
        this.bitmap = bitmap;
        this.flip = flip;
    }

    @Override public void run() {
        // The current textureId is passed in and overwritten with the id that loadTexture returns.
        // The renderer always holds the id from the latest load.
        renderer.textureId = TextureUtils.loadTexture(
                bitmap, renderer.textureId, flip
        );

        renderer.width = bitmap.getWidth();
        renderer.height = bitmap.getHeight();
    }
}
