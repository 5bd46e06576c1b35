// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.api.WeiboAPI): posting a
// picture. No Tencent Weibo server here: reports a successful post to the callback on the main
// Looper, or a failed one when the system property mengkatt.share.cancel=true.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

    public WeiboAPI(AccountModel account) {
    }

    public void addPic(Context context, String content, String format, double longitude, double latitude,
            Bitmap picture, int syncFlag, int compatibleFlag, final HttpCallback callback, Class<?> resultType,
            int resultFormat) {
        boolean cancel = Boolean.getBoolean("mengkatt.share.cancel");
        final ModelResult result = new ModelResult(!cancel, cancel ? "cancelled" : "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
