// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.network.HttpCallback): the
// app's callback for a Tencent Weibo post; the result is a ModelResult.
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
    void onResult(Object result);
}
