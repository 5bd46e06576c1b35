// Stand-in for xUtils 2's com.lidroid.xutils.http.callback.RequestCallBack, written for this app:
// receives a request's events on the main thread; rate is the least time in ms between two
// onLoading calls, userTag is free for the caller.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    private static final int DEFAULT_RATE = 1000;

    private final int rate;
    protected Object userTag;

    public RequestCallBack() {
        this(DEFAULT_RATE, null);
    }

    public RequestCallBack(int rate) {
        this(rate, null);
    }

    public RequestCallBack(Object userTag) {
        this(DEFAULT_RATE, userTag);
    }

    public RequestCallBack(int rate, Object userTag) {
        this.rate = rate;
        this.userTag = userTag;
    }

    public final int getRate() {
        return rate;
    }

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onCancelled() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
