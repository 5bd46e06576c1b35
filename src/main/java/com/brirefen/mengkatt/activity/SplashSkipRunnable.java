/*
 * Delayed task that leaves the splash screen by calling the activity's gotoHome.
 */
package com.brirefen.mengkatt.activity;

/**
 * 主要功能:跳过进入主界面
 */
class SplashSkipRunnable implements Runnable {

    final SplashActivity activity;

    SplashSkipRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gotoHome();
    }
}
