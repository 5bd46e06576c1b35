package com.brirefen.mengkatt.interfaces;

/**
 * Three outcomes: success, network failure, and a response that arrived but reports an error.
 */
public interface IRequestResult {

	/**
	 * 强求结果查询成功之后的回调监听
	 * @param responseInfo 结果信息
	 */
	void onSuccess(String responseInfo);

	/**
	 * 联网超时（网络错误、排除登录错误）
	 * @param exceptionInfo 错误提示
	 */
	void onFailure(String exceptionInfo);

	/**
	 * 结果信息处错，即非数据错误，而是结果错误
	 * @param exceptionInfo
	 */
	void onResultError(String exceptionInfo);

}
