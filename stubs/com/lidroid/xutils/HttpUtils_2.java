// Stand-in for com.lidroid.xutils.HttpUtils_2, written for this app: not part of xUtils 2 but a
// class of the app's own in the xUtils package, missing from the sources; its callers need only
// a plain download (no resume, no rename), which it does through HttpUtils.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class HttpUtils_2 extends HttpUtils {

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return download(url, target, false, false, callBack);
    }
}
