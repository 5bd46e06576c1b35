/*
 * News list query built on LoadData, and toString prints the inherited queryId and paramProperty.
 */
package com.brirefen.mengkatt.http.been.request;

import com.brirefen.mengkatt.http.bean.request.LoadData;

public class RequestNewsList extends LoadData {
	@Override
	public String toString() {
		return "RequestNewsList [queryId=" + queryId + ", paramProperty=" + paramProperty + "]";
	}
}
