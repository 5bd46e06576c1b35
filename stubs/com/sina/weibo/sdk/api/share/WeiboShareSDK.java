// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK): makes the app's
// IWeiboShareAPI (LocalWeiboShareAPI).
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new LocalWeiboShareAPI();
    }
}
