/*
 * Handles any message, whatever its what code, by moving the PullToRefreshLayout to state 5 and
 * hiding it. Unlike DelayedActionHandler, it calls no finish callback.
 */
package com.brirefen.mengkatt.pullAndPush;

import android.os.Handler;
import android.os.Message;

class RefreshFinishHandler extends Handler {

    final PullToRefreshLayout layout;

    RefreshFinishHandler(PullToRefreshLayout paramPullToRefreshLayout) {
        layout = paramPullToRefreshLayout;
    }

    public void handleMessage(Message paramMessage) {
        layout.changeState(5);
        layout.hide();
    }
}
