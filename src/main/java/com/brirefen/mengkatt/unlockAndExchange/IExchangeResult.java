package com.brirefen.mengkatt.unlockAndExchange;

/***
 * 兑换解锁的回调
 */
public interface IExchangeResult {

	/***
	 * 兑换成功
	 */
	public void onSuccess();
	
	/***
	 * 兑换失败
	 */
	public void onFail();
}
