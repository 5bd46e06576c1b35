/*
 * Broadcast action strings for exchange, one-key and share unlocks, kept in one place so senders
 * and receivers use identical actions.
 */
package com.brirefen.mengkatt.unlockAndExchange;

public class UnlockConstant {
	
	public static final String EXCHANGE_UNLOCK_BROADCAST = "mengkatt.exchangeUnlockBroadCast";
	
	public static final String ONE_KEY_UNLOCK_BROADCAST  = "mengkatt.oneKeyUnlockBroadCast";

	public static final String SHARE_UNLOCK_BROADCAST  = "mengkatt.shareUnlockBroadCast";
	
}
