/*
 * Product-recommendation list request that inherits its query fields from LoadData.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * @Description 获取产品推荐列表接口参数封装类
 */
public class RequestQueryProductRecommendList extends LoadData{

	@Override
	public String toString() {
		// Prints each field both directly and through its getter, plus the class, the hash code
		// and the superclass toString.
		return "RequestQueryProductRecommendList [queryId=" + queryId
				+ ", paramProperty=" + paramProperty + ", getQueryId()="
				+ getQueryId() + ", getParamProperty()=" + getParamProperty()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}
	
	
}
