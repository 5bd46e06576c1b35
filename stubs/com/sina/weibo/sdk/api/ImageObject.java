// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.ImageObject): a shared picture.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
