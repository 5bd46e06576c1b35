/*
 * Each timer-posted message moves one of the layout's pull offsets a step back toward zero and
 * then requests a new layout. pullDownY is positive while pulled down and pullUpY is negative
 * while pulled up. The step cancels the layout's timer task once an offset crosses zero. It also
 * cancels the task when, with no finger touching, state 2 reaches refreshDist or state 4 reaches
 * loadMoreDist.
 */
package com.brirefen.mengkatt.pullAndPush;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScrollHandler extends Handler {

    final PullToRefreshLayout layout;

    ScrollHandler(PullToRefreshLayout paramPullToRefreshLayout) {
        layout = paramPullToRefreshLayout;
    }

    /**
     * Step size is 8 plus 5·tan(π/2 · pulled distance / measured height). With no pull it is 8 per
     * tick, and at half the height it is 8 + 5·tan(π/4) = 13.
     */
    public void handleMessage(Message paramMessage) {
        // 回弹速度随拉动距离增大而加快
        layout.moveSpeed = (float) (8.0D + 5.0D * Math.tan(1.5707963267948966D / layout.getMeasuredHeight()
                * (layout.pullDownY + Math.abs(layout.pullUpY))));
        // In state 2 the pull-down offset is pinned to refreshDist, and in state 4 the pull-up
        // offset is pinned to -loadMoreDist; in both cases the timer task is cancelled.
        if (!layout.touching)
            if ((layout.state == 2) && (layout.pullDownY <= layout.refreshDist)) {
                layout.pullDownY = layout.refreshDist;
                layout.timer.cancelTask();
            } else if ((layout.state == 4) && (-layout.pullUpY <= layout.loadMoreDist)) {
                layout.pullUpY = (-layout.loadMoreDist);
                layout.timer.cancelTask();
            }
        // Only one offset moves per tick, and pull-down takes priority over pull-up.
        if (layout.pullDownY > 0.0F) {
            layout.pullDownY -= layout.moveSpeed;
        } else if (layout.pullUpY < 0.0F) {
            layout.pullUpY += layout.moveSpeed;
        }

        // An overshoot past zero is clamped. The state goes back to 0 unless it is 2 or 4.
        if (layout.pullDownY < 0.0F) {
            layout.pullDownY = 0.0F;
            if ((layout.state != 2) && (layout.state != 4))
                layout.changeState(0);
            layout.timer.cancelTask();
        }
        if (layout.pullUpY > 0.0F) {
            layout.pullUpY = 0.0F;
            // The pull-up view is shown again once its offset has returned to zero.
            layout.pullUpView.setVisibility(View.VISIBLE);
            if ((layout.state != 2) && (layout.state != 4))
                layout.changeState(0);
            layout.timer.cancelTask();
        }
        // Requests a layout pass so the new offsets take effect on screen.
        layout.requestLayout();
    }
}
