package com.brirefen.mengkatt.unlockAndExchange;

/**
 * Told by the unlock receivers that something was unlocked: the material type for a share
 * unlock, the chartlet group id for an exchange, "" for a one-key (VIP) unlock.
 */
public interface UnlockCallback {

	void onUnlocked(String value);
}
