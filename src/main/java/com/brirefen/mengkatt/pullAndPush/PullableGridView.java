package com.brirefen.mengkatt.pullAndPush;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView for PullToRefreshLayout: it may be pulled down when its first row is fully shown
 * and up when its last row is.
 */
public class PullableGridView extends GridView implements Pullable {

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
