// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils, written for this app: display() loads
// an image from "assets/<path>", an http(s) URL or a file path on a worker thread and, on the main
// thread, hands it to the callback or (without one) shows it in the view. A later display() on
// the same view supersedes an earlier one still loading.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    private static final int TIMEOUT = 15000;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "BitmapUtils");
        thread.setDaemon(true);
        return thread;
    });
    /** The uri each view is waiting for. */
    private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        display(container, uri, null, callBack);
    }

    public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig config,
                                         final BitmapLoadCallBack<T> callBack) {
        final BitmapDisplayConfig displayConfig = config != null ? config : new BitmapDisplayConfig();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        synchronized (PENDING) {
            PENDING.put(container, uri);
        }
        // Unlike xUtils, which keeps memory and disk caches of loaded images, this stub caches
        // nothing. Each call reads and decodes the image again and always reports
        // BitmapLoadFrom.URI. On failure it hands onLoadFailed a null drawable rather than one
        // taken from the display config.
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = load(uri, displayConfig);
            mainHandler.post(() -> {
                synchronized (PENDING) {
                    if (PENDING.get(container) != uri) {
                        return;
                    }
                    PENDING.remove(container);
                }
                if (callBack != null) {
                    if (bitmap == null) {
                        callBack.onLoadFailed(container, uri, null);
                    } else {
                        callBack.onLoadCompleted(container, uri, bitmap, displayConfig, BitmapLoadFrom.URI);
                    }
                } else if (bitmap != null) {
                    if (container instanceof ImageView) {
                        ((ImageView) container).setImageBitmap(bitmap);
                    } else {
                        container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                    }
                }
            });
        });
    }

    /** The decoded image, or null when it can't be read or decoded. */
    private Bitmap load(String uri, BitmapDisplayConfig config) {
        if (uri == null || uri.length() == 0) {
            return null;
        }
        byte[] data;
        try (InputStream in = open(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            data = bytes.toByteArray();
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (!config.isShowOriginal()) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            DisplayMetrics screen = context.getResources().getDisplayMetrics();
            int sample = 1;
            while (options.outWidth / (sample * 2) >= screen.widthPixels
                    && options.outHeight / (sample * 2) >= screen.heightPixels) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        if (config.getBitmapConfig() != null) {
            options.inPreferredConfig = config.getBitmapConfig();
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private InputStream open(String uri) throws IOException {
        if (uri.startsWith("assets/")) {
            return context.getAssets().open(uri.substring("assets/".length()));
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() / 100 != 2) {
                conn.disconnect();
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
            }
            return conn.getInputStream();
        }
        return new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
    }
}
