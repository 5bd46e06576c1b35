/*
 * Single callback asking its implementer to refresh its view.
 */
package com.brirefen.mengkatt.interfaces;

public interface IUserInfoUpdate {

	/**
	 * 刷新视图
	 */
  	void updateView();
  	
}
