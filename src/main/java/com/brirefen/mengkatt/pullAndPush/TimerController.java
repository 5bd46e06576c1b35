/*
 * Owns one Timer and at most one MessageTimerTask at a time. scheduleTask cancels any current task
 * and starts a new one that fires at once and then every given number of milliseconds, each firing
 * posting a message to the handler. cancelTask stops the current task but keeps the Timer for
 * later scheduling.
 */
package com.brirefen.mengkatt.pullAndPush;

import android.os.Handler;

import java.util.Timer;

/**
 * 计时器控制
 */
class TimerController {

    private MessageTimerTask task;
    private Timer timer;
    private Handler handler;

    final PullToRefreshLayout layout;

    public TimerController(PullToRefreshLayout paramPullToRefreshLayout, Handler paramHandler) {
        layout = paramPullToRefreshLayout;
        handler = paramHandler;
        timer = new Timer();
    }

    /**
     * @param paramLong 过多少毫秒执行一次
     */
    public void scheduleTask(long paramLong) {
        if (task != null) {
            task.cancel();
            task = null;
        }
        task = new MessageTimerTask(this, handler);
        timer.schedule(task, 0L, paramLong);
    }

    public void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
