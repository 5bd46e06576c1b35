/*
 * Fetches a URL with an HTTP GET and returns the whole response body as bytes, or null when the
 * status is not 200; readAll buffers the stream and closes it.
 */
package com.brirefen.mengkatt.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载工具类
 */
public class DownloadUtils {
    /**
     * Reads in 1 KB chunks until end of stream. An empty stream gives a zero-length array, and the
     * input stream is closed in both cases.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (true) {
            int len = in.read(buf);
            if (len == -1) break;
            bout.write(buf, 0, len);
        }
        bout.close();
        in.close();
        return bout.toByteArray();
    }

    public static byte[] download(String urlpath) throws IOException {
        // 获得访问地址
        URL url = new URL(urlpath);
        // 获得HttpURLConnection对象，并打开连接
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the connect phase has a time limit; reads may block for as long as the server keeps
        // the connection open.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        // 获得输入流
        InputStream inputStream = conn.getInputStream();
        // getInputStream already throws for error statuses of 400 and above, so null is returned
        // only for other statuses below 400 that are not 200.
        if (conn.getResponseCode() == 200) {
            // 读取数据
            return readAll(inputStream);
        }
        inputStream.close();
        conn.disconnect();
        return null;
    }
}
