// Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils, written for this app: starts requests
// (HttpHandler, over java.net.HttpURLConnection) on this instance's worker threads; their
// callbacks run on the main Looper.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
    private static final int DEFAULT_TIMEOUT = 15000;
    private static final int DEFAULT_POOL_SIZE = 3;

    private final int timeout;
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(DEFAULT_POOL_SIZE,
            DEFAULT_POOL_SIZE, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "HttpUtils");
                thread.setDaemon(true);
                return thread;
            });

    public HttpUtils() {
        this(DEFAULT_TIMEOUT, null);
    }

    /** connTimeout: connect and read timeout in ms. */
    public HttpUtils(int connTimeout) {
        this(connTimeout, null);
    }

    /** userAgent: the app passes null only, so requests keep the default User-Agent. */
    public HttpUtils(int connTimeout, String userAgent) {
        this.timeout = connTimeout;
        executor.allowCoreThreadTimeOut(true);
    }

    /** Responses are not cached here, so this only accepts the setting. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    /** How many of this instance's requests run at once. */
    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize > 0) {
            synchronized (executor) {
                if (threadPoolSize > executor.getMaximumPoolSize()) {
                    executor.setMaximumPoolSize(threadPoolSize);
                    executor.setCorePoolSize(threadPoolSize);
                } else {
                    executor.setCorePoolSize(threadPoolSize);
                    executor.setMaximumPoolSize(threadPoolSize);
                }
            }
        }
        return this;
    }

    /** The body is delivered as a String. */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    /** The body is delivered as a String; params go into the query string. */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        String fullUrl = params == null ? url : params.appendQueryString(url);
        return start(new HttpHandler<T>(method, fullUrl, null, false, false, timeout, callBack));
    }

    /**
     * Downloads url into target. autoResume: an existing file is continued with a Range request;
     * autoRename: the file takes the name given by the server's Content-Disposition.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        return start(new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, new File(target),
                autoResume, autoRename, timeout, callBack));
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return download(url, target, false, false, callBack);
    }

    private <T> HttpHandler<T> start(HttpHandler<T> handler) {
        executor.execute(handler);
        return handler;
    }
}
