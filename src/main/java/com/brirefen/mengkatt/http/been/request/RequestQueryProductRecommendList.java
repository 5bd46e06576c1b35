/*
 * Product recommendation list query built on LoadData with no fields of its own.
 */
package com.brirefen.mengkatt.http.been.request;

import com.brirefen.mengkatt.http.bean.request.LoadData;

public class RequestQueryProductRecommendList extends LoadData {
	@Override
	public String toString() {
		// Prints queryId and paramProperty twice, once directly and once through the getters, then
		// the class, the hash code and LoadData's own toString.
		return "RequestQueryProductRecommendList [queryId=" + queryId + ", paramProperty=" + paramProperty + ", getQueryId()=" + getQueryId()
				+ ", getParamProperty()=" + getParamProperty() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

}
