// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.exception.WeiboException): a Weibo SDK failure
// (unchecked, as the app catches it around code that declares none).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
