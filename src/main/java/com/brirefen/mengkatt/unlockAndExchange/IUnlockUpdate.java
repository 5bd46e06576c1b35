/*
 * Callback that receives a single URL string through update.
 */
package com.brirefen.mengkatt.unlockAndExchange;

public interface IUnlockUpdate {

	public void update(String url);
}
