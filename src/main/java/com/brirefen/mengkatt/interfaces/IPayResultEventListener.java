/*
 * Payment outcome callbacks: one for success, payFail for a failed payment.
 */
package com.brirefen.mengkatt.interfaces;

public interface IPayResultEventListener {

	/**
	 * 支付成功后，回调这个方法
	 */
	void paySuccess();
	
	void payFail();
  	
}
