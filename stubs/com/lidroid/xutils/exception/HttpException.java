// Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException, written for this app:
// handed to RequestCallBack.onFailure when a request fails (I/O error or an HTTP error status).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
