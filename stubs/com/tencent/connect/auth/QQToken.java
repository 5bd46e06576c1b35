// Stand-in for the QQ open SDK (com.tencent.connect.auth.QQToken): the handle that the app takes from
// Tencent/QQAuth and hands to UserInfo and the share classes (the stand-ins need nothing from it).
package com.tencent.connect.auth;

public class QQToken {
}
