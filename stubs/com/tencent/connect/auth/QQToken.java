// Stand-in for the QQ open SDK (com.tencent.connect.auth.QQToken): the app id and the signed-in
// account's token and openid, handed from Tencent/QQAuth to UserInfo and the share classes.
package com.tencent.connect.auth;

public class QQToken {
    public final String appId;
    public String accessToken;
    public String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
