/*
 * Request holding a package-private int userId, which stays 0 until setUserId is called.
 */
package com.brirefen.mengkatt.http.bean.request;

/**
 * @Description 查询是否限免接口参数封装类
 */
public class RequestUnLockStatus {

   int userId ;

public int getUserId() {
	return userId;
}

public void setUserId(int userId) {
	this.userId = userId;
}
   
}
