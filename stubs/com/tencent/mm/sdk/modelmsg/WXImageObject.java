// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelmsg.WXImageObject): a shared picture
// given by its local path.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    private String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
