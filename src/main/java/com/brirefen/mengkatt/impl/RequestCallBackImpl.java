/*
 * Receives the outcome of one xUtils string request and turns it into calls on a
 * RequestResultImpl. Transport failures go straight to onFailure; a successful body is first
 * checked for emptiness, then parsed with Gson into ResultState, and filterState routes on its
 * resultCode: "200" passes the raw JSON to onSuccess, any other code calls onResultError and then
 * onFailure. Selected failures are also reported to the server by uploadError, which sends a
 * separate exception-log request through a new HttpRequests. The callback object is fixed at
 * construction and shared by all these paths.
 */
package com.brirefen.mengkatt.impl;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.been.ResultState;
import com.brirefen.mengkatt.bean.ResultVOInfo;
import com.brirefen.mengkatt.http.been.responde.RespondeResult;

/**
 * 网络请求总管理类：<br/>
 * 总的把控请求的结果，然后再分别通知XxxResultImpl接口。
 */
public class RequestCallBackImpl extends RequestCallBack<String> {

	/**
	 * Receives each outcome; its URL also goes into the log text and decides which failures get
	 * uploaded.
	 */
	RequestResultImpl requestResultImpl;

	public RequestCallBackImpl(RequestResultImpl requestResultImpl) {
		super();
		this.requestResultImpl = requestResultImpl;
	}

	/**
	 * The rate and userTag arguments go unchanged to the xUtils base; each of the four
	 * constructors stores the same kind of callback.
	 */
	public RequestCallBackImpl(int rate, Object userTag,
			RequestResultImpl requestResultImpl) {
		super(rate, userTag);
		this.requestResultImpl = requestResultImpl;
	}

	public RequestCallBackImpl(int rate, RequestResultImpl requestResultImpl) {
		super(rate);
		this.requestResultImpl = requestResultImpl;
	}

	public RequestCallBackImpl(Object userTag,
			RequestResultImpl requestResultImpl) {
		super(userTag);
		this.requestResultImpl = requestResultImpl;
	}

	/**
	 * Start and progress events reach only the base class; nothing is passed on to
	 * requestResultImpl.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onFailure(HttpException exception, String errorMessage) {
		// With no callback, a transport failure is dropped: no log, no notice and no upload.
		if (requestResultImpl != null) {
			String errorNotice = "错误原因:发送失败\n请求的链接:["
					+ requestResultImpl.getUrl() + "]\n异常为:" + errorMessage;
			LogUtils.e(errorNotice);
			requestResultImpl.onFailure(errorNotice);

			// 特殊处理微信预支付订单
			if (requestResultImpl.getUrl().equals(
					"http://api.photoapp.example/clientRequestWxOrder")) {
				// Only the payment-order request is reported upstream on transport failure, with
				// code 3003001 and the exception's message as the log text.
				uploadError("3003001", "微支付请求订单失败",
						exception.getMessage());
			}

		}
	}

	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		onReqSuccess(responseInfo.result);
	}

	private void onReqSuccess(String resultJson) {

		// TextUtils.isEmpty is true for null as well as "", so neither reaches the parser; both
		// fail and are uploaded with code 1002003.
		if (TextUtils.isEmpty(resultJson)) {
			// 这里收到了成功，但是解析json前就判断为空了
			String errorNotice = "错误原因:收到服务器原始数据为空\n请求的链接：["
					+ requestResultImpl.getUrl() + "]";
			LogUtils.e(errorNotice);

			if (requestResultImpl != null) {

				requestResultImpl.onFailure(errorNotice);

			}
			String exceptionLog = "请求的链接:\n" + requestResultImpl.getUrl();
			uploadError("1002003", "收到服务器原始数据为空:", exceptionLog);

		} else {

			// Only the status parse is inside the try, so an exception thrown by the caller's
			// onSuccess is not reported as a status parse failure.
			ResultState result;
			try {
				// Only the status envelope is parsed here; the same string is later passed whole
				// to onSuccess, so the callback works on the raw text.
				result = Constant.gson.fromJson(resultJson,
						ResultState.class);

			} catch (Exception e) {
				if (requestResultImpl != null) {

					String errorNotice = "错误原因:收到结果状态json解析异常\n请求的链接：["
							+ requestResultImpl.getUrl() + "]\n异常为:"
							+ e.getMessage();
					LogUtils.e(errorNotice);

					requestResultImpl.onFailure(errorNotice);

				}

				// The upload carries the URL, the raw reply and the parser's message under code
				// 3002001, so the server log shows what failed to parse.
				String exceptionLog = "请求的链接：\n" + requestResultImpl.getUrl()
						+ "\n请求回复的原始数据:\n" + resultJson + "\n异常信息:\n"
						+ e.getMessage();
				uploadError("3002001", "收到结果状态json解析异常:", exceptionLog);
				// Returning here keeps a failed parse from also reaching filterState, so the
				// callback gets a single onFailure.
				return;
			}

			// 拦截处理状态结果
			filterState(result, resultJson);

		}

	}

	/**
	 * 处理服务器返回的状态结果
	 */
	private void filterState(ResultState result, String resultJson) {

		// A null result, a missing resultVO or an empty resultCode are reported as a failure.
		if (result == null) {
			if (requestResultImpl != null) {
				requestResultImpl.onFailure("收到服务器结果异常");
			}
			return;

		}
		ResultVOInfo resultVOInfo = result.getResultVO();

		if (resultVOInfo == null
				|| TextUtils.isEmpty(resultVOInfo.getResultCode())) {
			if (requestResultImpl != null) {
				requestResultImpl.onFailure("收到服务器结果异常");
			}
			return;

		}

		// Past this point resultVOInfo and its code are set; with no callback there is nothing to
		// route to, so the 1001001 upload below is skipped too.
		if (requestResultImpl == null) {

			return;

		}

		LogUtils.i("解析状态结果：" + resultVOInfo.toString());

		// Only the exact string "200" counts as success; a code of "0" or " 200" takes the error
		// branch.
		if ("200".equals(resultVOInfo.getResultCode())) {
			requestResultImpl.onSuccess(resultJson);
		} else {

			// onResultError runs before onFailure, so the callback sees the specific code first.
			// Example: a code of "1001001" gives onResultError("1001001"), then onFailure with the
			// generic notice, then an upload carrying the URL and raw reply.
			requestResultImpl.onResultError(resultVOInfo.getResultCode());
			requestResultImpl.onFailure("收到服务器结果异常");

			// 结果状态为1001001时上报异常日志
			if ("1001001".equals(resultVOInfo.getResultCode())) {
				String exceptionLog = "请求的链接：\n"
						+ requestResultImpl.getUrl() + "\n请求回复的原始数据\n"
						+ resultJson;
				uploadError("1001001", "收到服务器结果异常:", exceptionLog);
			}

		}

	}

	private void uploadError(String exceptionCode, String exceptionName,
			String exceptionLog) {
		// Uploads are skipped when this callback belongs to the exception-log endpoint, so a
		// failure on that request does not queue another upload from here; with no callback the
		// upload still goes out.
		if (requestResultImpl == null
				|| !requestResultImpl.getUrl().equals(
						"http://api.photoapp.example/clientAddExceptionLog")) {
			// Each upload builds its own HttpRequests, with an anonymous callback whose only
			// override parses the reply into RespondeResult and logs it.
			HttpRequests httpRequests = new HttpRequests(
					new RequestResultImpl() {
						@Override
						public void onSuccess(String responseInfo) {
							RespondeResult exceptionResult = Constant.gson
									.fromJson(responseInfo,
											RespondeResult.class);
							LogUtils.e("解析异常结果：" + exceptionResult.toString());
						}
					});
			httpRequests.clientSendExceptionInfo(exceptionCode, exceptionName,
					exceptionLog);
		}
	}

}
