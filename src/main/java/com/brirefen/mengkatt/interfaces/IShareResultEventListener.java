/*
 * Share outcome callbacks: shareSuccess after a successful share, shareFail otherwise.
 */
package com.brirefen.mengkatt.interfaces;

public interface IShareResultEventListener {
	/**
	 * 分享成功后，回调这个方法
	 */
	void shareSuccess();
	
	void shareFail();
  	
}
