// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelbase.BaseResp): the answer WeChat
// returns to the app's IWXAPIEventHandler.onResp, with WeChat's error codes.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
