/*
 * Login state callbacks: one after a successful login, one on logout.
 */
package com.brirefen.mengkatt.interfaces;

public interface IUserLoginEventListener {
  	/**
  	 * 登录成功
  	 */
  	void loginedSuccess();
  	
  	/**
  	 * 登出
  	 */
  	void exitLogin();
}
