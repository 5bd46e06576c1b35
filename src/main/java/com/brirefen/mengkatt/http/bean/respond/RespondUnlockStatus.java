/*
 * Holds an unlock status as a public boolean, readable directly or through isUnlock and setUnlock.
 */
package com.brirefen.mengkatt.http.bean.respond;

/**
 * 解锁状态
 */
public class RespondUnlockStatus {
    public boolean isUnlock;

    public boolean isUnlock() {
        return isUnlock;
    }

    public void setUnlock(boolean isUnlock) {
        this.isUnlock = isUnlock;
    }

}
