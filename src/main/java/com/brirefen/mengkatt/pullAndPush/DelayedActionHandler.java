/*
 * Handles a message with what 1000 by moving the PullToRefreshLayout to state 5 and hiding it,
 * then calling refreshFinishCallback if one is set; messages with any other what code are ignored.
 */
package com.brirefen.mengkatt.pullAndPush;

import android.os.Handler;
import android.os.Message;

class DelayedActionHandler extends Handler { //  what = 1000

    final PullToRefreshLayout layout;

    DelayedActionHandler(PullToRefreshLayout paramPullToRefreshLayout) {
        layout = paramPullToRefreshLayout;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 1000:
                layout.changeState(5);
                layout.hide();
                // The callback is optional, so the state change and hide still happen when nobody
                // listens.
                if (layout.refreshFinishCallback != null) {
                    layout.refreshFinishCallback.onDone();
                }
                break;
            default:
                break;
        }
    }
}
