/*
 * News-list request that adds only a toString printing the queryId and paramProperty inherited
 * from LoadData.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * @Description 获取最新动态资讯接口参数封装类
 */
public class RequestNewsList extends LoadData{

	@Override
	public String toString() {
		return "RequestNewsList [queryId=" + queryId + ", paramProperty="
				+ paramProperty + "]";
	}
	
	
}
