// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.component.sso.WeiboToken): the
// token a Tencent Weibo sign-in gives.
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {
    public String accessToken;
    public long expiresIn;
    public String openID;
}
