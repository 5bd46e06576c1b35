// Stand-in for the QQ open SDK (com.tencent.connect.auth.QQAuth): holds the app's QQToken for
// sharing to QQ.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
    private final QQToken token = new QQToken();

    private QQAuth() {
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public QQToken getQQToken() {
        return token;
    }
}
