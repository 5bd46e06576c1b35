/*
 * Turns xUtils string responses into calls on an HttpCallback2 listener. A received body is parsed
 * into ResultStateInfo by handleResponse, and handleResultState then checks the server result code
 * to choose the listener's onSuccess, onResultError or onFailure. Empty bodies, unparseable bodies
 * and transport failures on /clientRequestWxOrder are also uploaded to the server through
 * sendExceptionLog.
 */
package com.brirefen.mengkatt.callback;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.bean.ResultStateInfo;
import com.brirefen.mengkatt.bean.ResultVOInfo;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.ErrorCode;
import com.brirefen.mengkatt.http.HttpRequests;

public class HttpResponseCallback extends RequestCallBack<String> {

    HttpCallback2 listener;

    public HttpResponseCallback(HttpCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
    }

    /**
     * The listener gets its URL followed by the error text, and only URLs ending with
     * /clientRequestWxOrder also upload the exception message.
     */
    @Override
    public void onFailure(HttpException e, String s) {
        if (listener != null) {
            String msg = "" + listener.getUrl() + "" + s;
            LogUtils.e(msg);
            listener.onFailure(msg);
            if(listener.getUrl().endsWith("/clientRequestWxOrder")) {
                sendExceptionLog("","",e.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        handleResponse(responseInfo.result);
    }

    /**
     * 解析服务器返回内容
     *
     * @param content
     */
    private void handleResponse(String content) {
        if (!TextUtils.isEmpty(content)) {

            ResultStateInfo stateInfo;
            try {
                Log.i("info", "接收到内容为：" + content);

                // A parse exception goes to the catch below, which reports and returns, so
                // handleResultState only runs with a parsed value.
                stateInfo = Constant.gson.fromJson(content, ResultStateInfo.class);

            } catch (Exception e) {
                String url="";
                if (listener != null) {
                    String msg = "" + listener.getUrl() + "" + e.getMessage();
                    LogUtils.e(msg);
                    listener.onFailure(msg);
                    url=listener.getUrl();
                }
                sendExceptionLog("","", "" + url + "" + content + "" + e.getMessage());
                return;
            }
            handleResultState(stateInfo, content);
        } else {
            // For an empty or null body, the message is just the listener's URL, and the same URL
            // is uploaded as the exception log.
            String msg = "" + listener.getUrl() + "";
            LogUtils.e(msg);
            if (listener != null) {
                listener.onFailure(msg);
            }
            sendExceptionLog("","", "" + listener.getUrl());
        }
    }

    private void handleResultState(ResultStateInfo stateInfo, String content) {
        if (stateInfo != null) {
            ResultVOInfo jsonVO = stateInfo.getResultVO();
            // A missing result object or a blank result code is a failure with an empty message,
            // and nothing is uploaded.
            if (jsonVO == null || TextUtils.isEmpty(jsonVO.getResultCode())) {
                if (listener != null) {
                    listener.onFailure("");
                }
                return;
            } else {
                if (listener != null) {
                    Log.i("info", jsonVO.toString());
                    // Only a code equal to ErrorCode.serverNoError counts as success, and the
                    // listener then receives the raw JSON string rather than the parsed state. Any
                    // other code goes to onResultError first and then to onFailure with an empty
                    // message.
                    if (ErrorCode.serverNoError.equals(jsonVO.getResultCode())) {
                        listener.onSuccess(content);
                    } else {
                        listener.onResultError(jsonVO.getResultCode());
                        listener.onFailure("");
                        if("".equals(jsonVO.getResultCode())) {
                            sendExceptionLog("","", ""+listener.getUrl()+""+content);
                        }
                    }
                }
            }
        } else if (listener != null) {
            listener.onFailure("");
        }
    }


    /**
     * 发送错误日志到服务器
     *
     * @param msg
     */
    private void sendExceptionLog(String softTime, String softVersion, String msg) {
        // When the listener's URL ends with /clientAddExceptionLog, nothing is uploaded, so
        // failures on that endpoint do not start another upload. With a null listener, the log is
        // still sent.
        if (listener != null && listener.getUrl().endsWith("/clientAddExceptionLog")) {
            return;
        } else {
            // The upload is a separate request, and its successful reply goes to
            // ExceptionLogCallback, which only writes it to the log.
            HttpRequests apis = new HttpRequests(new ExceptionLogCallback(HttpResponseCallback.this));
            apis.clientSendExceptionInfo(softTime, softVersion, msg);
        }
    }


}
