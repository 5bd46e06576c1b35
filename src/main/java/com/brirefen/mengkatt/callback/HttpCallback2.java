package com.brirefen.mengkatt.callback;

import com.brirefen.mengkatt.interfaces.IRequestResult;

/**
 * Base of every request callback. HttpSend sets the request's url before sending; the outcomes do
 * nothing unless a subclass overrides them.
 */
public abstract class HttpCallback2 implements IRequestResult {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void onSuccess(String responseInfo) {
	}

	@Override
	public void onFailure(String exceptionInfo) {
	}

	@Override
	public void onResultError(String exceptionInfo) {
	}
}
