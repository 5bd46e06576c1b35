// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.BaseResponse): Weibo's answer to a
// share, with a WBConstants.ErrorCode.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
