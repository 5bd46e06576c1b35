/*
 * Delayed step scheduled by AppDetailItemClickListener that makes the banner visible again on that
 * listener's activity.
 */
package com.brirefen.mengkatt.activity;

/**
 * 主要功能:点击后延迟执行的显示切换
 */
class AppDetailPostRunnable implements Runnable {

    final AppDetailItemClickListener listener;

    AppDetailPostRunnable(AppDetailItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.setBannerVisible(true);
    }
}
