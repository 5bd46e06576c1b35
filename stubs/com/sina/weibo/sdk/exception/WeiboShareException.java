// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.exception.WeiboShareException): a failed share
// call. The stand-in never throws it.
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends WeiboException {
}
