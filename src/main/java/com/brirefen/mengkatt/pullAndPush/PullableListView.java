package com.brirefen.mengkatt.pullAndPush;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView for PullToRefreshLayout: it may be pulled down when its first row is fully shown
 * and up when its last row is. setSlipping(false) keeps it from scrolling until the finger is
 * lifted or setSlipping(true) is called.
 */
public class PullableListView extends ListView implements Pullable {

    private boolean slipping = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSlipping(boolean slipping) {
        this.slipping = slipping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean handled = super.onTouchEvent(ev);
            slipping = true;
            return handled;
        }
        if (action == MotionEvent.ACTION_MOVE && !slipping) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean canPullDown(boolean refreshAble) {
        if (!refreshAble) {
            return false;
        }
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
    }

    @Override
    public boolean canPullUp(boolean loadAble) {
        if (!loadAble) {
            return false;
        }
        if (getCount() == 0) {
            return true;
        }
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return getLastVisiblePosition() == getCount() - 1 && last != null
                && last.getBottom() <= getMeasuredHeight();
    }
}
