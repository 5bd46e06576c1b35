/*
 * Callback delivering a String result through onResult, or onCancel without one.
 */
package com.brirefen.mengkatt.callback2;

/**
 * 返回字符串的回调
 *
 */
public interface StringCallback{
	void onResult(String result);
	
	void onCancel();
}
