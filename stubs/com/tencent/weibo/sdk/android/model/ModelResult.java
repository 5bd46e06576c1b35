// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.model.ModelResult): the result
// of a Tencent Weibo post as the stand-in WeiboAPI reports it.
package com.tencent.weibo.sdk.android.model;

public class ModelResult {
    private final boolean success;
    private final String errorMessage;

    public ModelResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The stand-in never reports an expired token. */
    public boolean isExpires() {
        return false;
    }

    public String getError_message() {
        return errorMessage;
    }
}
