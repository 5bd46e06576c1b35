package com.brirefen.mengkatt.http.bean.request;

/**
 * Paging part of the list requests: paramProperty "init" (first page), "refresh" (queryId = first
 * item shown) or "load" (queryId = last item shown).
 */
public class LoadData {

	protected String queryId;

	protected String paramProperty;

	public String getQueryId() {
		return queryId;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	public String getParamProperty() {
		return paramProperty;
	}

	public void setParamProperty(String paramProperty) {
		this.paramProperty = paramProperty;
	}
}
