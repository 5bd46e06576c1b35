/*
 * A TimerTask that posts an empty message to the given Handler each time the Timer fires it, so
 * the repeated work runs on the Handler's thread instead of the timer thread.
 */
package com.brirefen.mengkatt.pullAndPush;

import android.os.Handler;

import java.util.TimerTask;

class MessageTimerTask extends TimerTask {

    private Handler handler;
    final TimerController owner;

    public MessageTimerTask(TimerController paramTimerController, Handler paramHandler) {
        owner = paramTimerController;
        handler = paramHandler;
    }

    /**
     * 什么也不干，就发送消息指令
     */
    public void run() {
        handler.obtainMessage().sendToTarget();
    }
}
