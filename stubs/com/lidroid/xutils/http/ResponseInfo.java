// Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo, written for this app:
// what RequestCallBack.onSuccess receives (the body text, or the downloaded file).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
