/*
 * Font-list request that adds nothing to LoadData except a toString printing the inherited queryId
 * and paramProperty.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * @Description 获取字体列表接口参数封装类
 */
public class RequestFontList extends LoadData{

	@Override
	public String toString() {
		return "ClientFontList [queryId=" + queryId + ", paramProperty="
				+ paramProperty + "]";
	}

	
    
}
