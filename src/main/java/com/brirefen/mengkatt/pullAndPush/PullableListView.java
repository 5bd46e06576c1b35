package com.brirefen.mengkatt.pullAndPush;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView for PullToRefreshLayout: it may be pulled down when its first row is fully shown
 * and up when its last row is. setSlipping(false) keeps it from scrolling until the finger is
 * lifted or setSlipping(true) is called.
 */
public class PullableListView extends ListView implements Pullable {

    private boolean slipping = true;

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        return refreshAble && PullToRefreshLayout.atTop(this);
    }

    @Override
    public boolean canPullUp(boolean loadAble) {
        return loadAble && PullToRefreshLayout.atBottom(this);
    }
}
