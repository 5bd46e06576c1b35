// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams, written for this app:
// query-string parameters, URL-encoded as UTF-8 when the request is sent.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> queryStringParams = new ArrayList<String[]>();

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[]{name, value});
    }

    /** The url with the query-string parameters appended. */
    public String appendQueryString(String url) {
        StringBuilder result = new StringBuilder(url);
        for (String[] param : queryStringParams) {
            result.append(result.indexOf("?") < 0 ? '?' : '&')
                    .append(encode(param[0])).append('=').append(encode(param[1]));
        }
        return result.toString();
    }

    private static String encode(String text) {
        try {
            // %20 rather than '+' for a space, so that any query decoder reads it back.
            return URLEncoder.encode(text == null ? "" : text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
