/*
 * Runnable that frees the renderer's one texture through GLES20, resets textureId to -1 and clears
 * both geometry buffers.
 */
package com.brirefen.mengkatt.filter;

import android.opengl.GLES20;

/*package*/class TextureReleaser implements Runnable {

    final ImageRenderer renderer;

    TextureReleaser(ImageRenderer renderer) {
        this.renderer = renderer;
    }

    @Override public void run() {
        // A GLES20 call only has effect on a thread where the GL context is current.
        GLES20.glDeleteTextures(
                1,
                new int[] { renderer.textureId },
                0
        );
        renderer.textureId = -1;
        // Buffer.clear() only resets position and limit; the contents stay as they were.
        renderer.vertexBuffer.clear();
        renderer.textureBuffer.clear();
    }
}
