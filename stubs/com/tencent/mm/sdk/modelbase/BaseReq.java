// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelbase.BaseReq): a request the app sends
// through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
