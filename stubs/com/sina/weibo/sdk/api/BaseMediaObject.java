// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.BaseMediaObject): the media part of a
// Weibo share message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
