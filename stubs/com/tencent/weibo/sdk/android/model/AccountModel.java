// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android.model.AccountModel): the
// account a post is made with. The stand-in WeiboAPI posts nowhere, so the token is not kept.
package com.tencent.weibo.sdk.android.model;

public class AccountModel {

    public AccountModel(String accessToken) {
    }
}
