/*
 * Sends HTTP requests through one shared xUtils HttpUtils client, which reuses the result of an
 * identical request for ten seconds. The public GET and POST calls turn a request object into JSON
 * with Gson and add a device-info JSON that is built fresh each time. They log the assembled
 * address and pass the URL and parameters to the private send helpers. Those helpers give the
 * callback its URL and wrap it in an HttpResponseCallback before sending. The last parameter
 * strings sit in instance fields that every caller shares, so each is read only right after
 * getRequestParams writes it.
 */
package com.brirefen.mengkatt.http;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.callback.HttpResponseCallback;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.request.RequestPhoneParams;

/**
 * 网络处理类
 * 
 *
 */
public class HttpSend
{
    /**
     * Created lazily and then shared by every caller, along with the fields below.
     */
    private static HttpSend httpSend = null;
    HttpUtils http = null;
    /**
     * Both strings hold the values from the most recent getRequestParams call and are read for the
     * log line straight after it. The next call overwrites them.
     */
    String phoneParamString;
    String paramString; // 请求参数的字符串
    
    /**
     * 获取实例
     * @return
     */
    public static HttpSend getInstance()
    {
        // The instance is built on the first call and reused after that, so the cache expiry in
        // the constructor is set only once.
        if (httpSend == null)
        {
            httpSend = new HttpSend();
        }
        return httpSend;
    }
    
    private HttpSend()
    {
        // The cache setting on the next line belongs to this one client, so it covers every
        // request sent through this class.
        http = new HttpUtils();
        // 设置请求结果缓存10秒，10秒内发起的相同请求将不会重复请求服务器。
        http.configCurrentHttpCacheExpiry(10000);
    }
    
    /**
     * 将请求参数转换为一次请求所需要的完整参数值
     * 
     * @param object
     * @return
     */
    private RequestParams getRequestParams(Object object)
    {
        RequestParams params = new RequestParams();
        // 转换手机基础信息为json字符串
        phoneParamString = getPhoneParamJsonString();
        // Reset first, so a call without an object does not keep the previous request's JSON; the
        // log line then shows paramJson=null.
        paramString = null;
        // With a null object only the phone-info key is added; for example,
        // sendRequestForPost(url, callback) sends just phoneParamJson.
        if (object != null)
        {
            // Gson writes the object's fields as JSON text; an object with no fields gives {}.
            paramString = Constant.gson.toJson(object);
            
            if (!TextUtils.isEmpty(paramString))
            {
                // 添加请求参数
                params.addQueryStringParameter(
                        RequestUrls.REQUEST_PARAM, paramString);
            }
        }
        // 添加手机基础信息
        params.addQueryStringParameter(
                RequestUrls.REQUEST_PHONE_PARAM, phoneParamString);
        
        return params;
    }
    
    /**
     * 获取手机基础信息参数的json字符串数值
     * 
     * @return
     */
    private String getPhoneParamJsonString()
    {
        // A new RequestPhoneParams is made for each request, so whatever its constructor fills in
        // is taken fresh each time rather than cached here.
        RequestPhoneParams params = new RequestPhoneParams();
        return Constant.gson.toJson(params);
    }
    
    /**
     * 发送一次请求，不带请求参数
     * 
     * @param url
     * @param method
     * @param callback
     */
    private void httpRequestNoParams(String url, HttpMethod method,
            HttpCallback2 callback)
    {
        // The URL is handed to the callback before sending, so the callback already holds it when
        // the response arrives.
        if (callback != null)
            callback.setUrl(url);
        // No RequestParams are passed here, so this path sends neither the business JSON nor the
        // phone-info JSON.
        http.send(method, url, new HttpResponseCallback(callback));
    }
    
    /**
     * 发送一次请求，带请求参数
     * 
     * @param url
     * @param params
     * @param method
     * @param callback
     */
    private void httpRequestHaveParams(String url, RequestParams params,
            HttpMethod method, HttpCallback2 callback)
    {
        // A null params object means nothing is sent and the callback is never called.
        if (params != null)
        {
            if (callback != null)
                callback.setUrl(url);
            http.send(method, url, params, new HttpResponseCallback(callback));
        }
    }
    
    /**
     * Get方式请求，有参数
     * 
     * @param url
     *            请求地址
     * @param object
     *            请求参数
     * @param callback
     *            结果回调类
     */
    public void sendRequestForGet(String url, Object object,
            HttpCallback2 callback)
    {
        RequestParams params = getRequestParams(object);
        if (params != null)
        {
            // The logged address is rebuilt from the fields that getRequestParams just set, with
            // the parameter values shown as raw JSON.
            LogUtils.i("请求地址：" + url + "?" + RequestUrls.REQUEST_PARAM + "="
                    + paramString + "&" + RequestUrls.REQUEST_PHONE_PARAM + "="
                    + phoneParamString);
            httpRequestHaveParams(url, params, HttpMethod.GET, callback);
        }
    }
    
    /**
     * Get方式请求，无参数
     * 
     * @param url
     * @param callback
     */
    public void sendRequestForGet(String url, HttpCallback2 callback)
    {
        LogUtils.i("请求地址：" + url);
        // Unlike the POST form without parameters, this GET form adds no phone-info parameter.
        httpRequestNoParams(url, HttpMethod.GET, callback);
    }
    
    /**
     * Post方式请求，有参数
     * 
     * @param url
     * @param object
     * @param callback
     */
    public void sendRequestForPost(String url, Object object,
            HttpCallback2 callback)
    {
        RequestParams params = getRequestParams(object);
        if (params != null)
        {
        	// POST requests also log the bare address through the android Log at error level under
        	// the tag LOG, in addition to the LogUtils line.
        	Log.e("LOG", "请求地址：" + url);
            LogUtils.i("请求地址：" + url + "?" + RequestUrls.REQUEST_PARAM + "="
                    + paramString + "&" + RequestUrls.REQUEST_PHONE_PARAM + "="
                    + phoneParamString);
            // Parameters still go in through addQueryStringParameter, the same as for GET; only
            // the HTTP method is different.
            httpRequestHaveParams(url, params, HttpMethod.POST, callback);
        }
    }
    
    
    
    /**
     * Post方式请求，无参数
     * 
     * @param url
     * @param callback
     */
    public void sendRequestForPost(String url, HttpCallback2 callback)
    {
        LogUtils.i("请求地址：" + url);
        // getRequestParams(null) still attaches phoneParamJson, so this POST carries device info,
        // while the GET form without parameters does not.
        httpRequestHaveParams(url, getRequestParams(null), HttpMethod.POST,
                callback);
    }
}
