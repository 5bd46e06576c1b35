// Stand-in for xUtils 2's com.lidroid.xutils.http.HttpHandler, written for this app: one request
// over java.net.HttpURLConnection, run on an HttpUtils worker thread. Its events reach the
// RequestCallBack on the main Looper (onStart, onLoading at most once per rate ms and once at the
// end, then onSuccess or onFailure); getState() is the state of the last event delivered.
// cancel() stops it: onCancelled is delivered and nothing after it.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final File target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final int timeout;
    private final RequestCallBack<T> callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    /** target null: the body is read as text; else it is written to target. */
    public HttpHandler(HttpRequest.HttpMethod method, String url, File target, boolean autoResume,
                       boolean autoRename, int timeout, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.timeout = timeout;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    /** Stops the request unless it has already finished. */
    public void cancel() {
        if (cancelled || state == State.SUCCESS || state == State.FAILURE) {
            return;
        }
        cancelled = true;
        state = State.CANCELLED;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
        mainHandler.post(callBack::onCancelled);
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        deliver(State.STARTED, callBack::onStart);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            long existing = 0;
            if (target != null && autoResume && target.isFile() && target.length() > 0) {
                existing = target.length();
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            if (method == HttpRequest.HttpMethod.POST) {
                conn.setDoOutput(true);
                conn.getOutputStream().close();
            }
            int status = conn.getResponseCode();
            if (status == 416 && existing > 0) {
                // The range starts at the end of the file: it is already complete.
                succeed(target);
                return;
            }
            if (status < 200 || status >= 300) {
                String message = status + " " + conn.getResponseMessage();
                deliver(State.FAILURE, () -> callBack.onFailure(new HttpException(message), message));
                return;
            }
            if (status != 206) {
                existing = 0;
            }
            Object result = read(conn, existing);
            if (result != null) {
                succeed(result);
            }
        } catch (IOException e) {
            // An I/O error goes to onFailure at once because this stub never retries, unlike
            // xUtils 2, whose HttpHandler retries a failed request through its retry handler
            // before it reports the failure.
            deliver(State.FAILURE, () -> callBack.onFailure(new HttpException(e), e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Reads the body (appending to target after existing bytes); null when cancelled. */
    private Object read(HttpURLConnection conn, long existing) throws IOException {
        long length = conn.getContentLengthLong();
        long total = length < 0 ? -1 : existing + length;
        long current = existing;
        OutputStream out;
        if (target == null) {
            out = new ByteArrayOutputStream();
        } else {
            File dir = target.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            out = new FileOutputStream(target, existing > 0);
        }
        long lastReport = -1;
        try (InputStream in = conn.getInputStream()) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                if (cancelled) {
                    return null;
                }
                out.write(buffer, 0, count);
                current += count;
                long now = System.nanoTime() / 1000000;
                if (lastReport < 0 || now - lastReport >= callBack.getRate()) {
                    lastReport = now;
                    reportLoading(total, current);
                }
            }
        } finally {
            out.close();
        }
        if (cancelled) {
            return null;
        }
        if (current > 0) {
            reportLoading(Math.max(total, current), current);
        }
        if (target == null) {
            return ((ByteArrayOutputStream) out).toString(charset(conn.getContentType()));
        }
        return autoRename ? rename(conn.getHeaderField("Content-Disposition")) : target;
    }

    private void reportLoading(final long total, final long current) {
        deliver(State.LOADING, () -> callBack.onLoading(total, current, false));
    }

    @SuppressWarnings("unchecked")
    private void succeed(Object result) {
        deliver(State.SUCCESS, () -> callBack.onSuccess(new ResponseInfo<T>((T) result)));
    }

    /** Runs the event on the main thread, unless the request was cancelled meanwhile. */
    private void deliver(final State newState, final Runnable event) {
        mainHandler.post(() -> {
            if (!cancelled) {
                state = newState;
                event.run();
            }
        });
    }

    /** Renames the file to the name the server gives in Content-Disposition, if any. */
    private File rename(String disposition) {
        int start = disposition == null ? -1 : disposition.indexOf("filename=");
        if (start < 0) {
            return target;
        }
        String name = disposition.substring(start + 9).split(";")[0].trim().replace("\"", "");
        File renamed = new File(target.getAbsoluteFile().getParentFile(), new File(name).getName());
        return name.length() > 0 && target.renameTo(renamed) ? renamed : target;
    }

    private static String charset(String contentType) {
        int start = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
        return start < 0 ? "UTF-8" : contentType.substring(start + 8).split(";")[0].trim().replace("\"", "");
    }
}
