package com.brirefen.mengkatt.pullAndPush;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.callback2.ActionCallback;

/**
 * Wraps one Pullable child (PullableListView or PullableGridView). Pulling it down past the head
 * height and letting go calls onRefresh; pulling it up past the foot height calls onLoadMore
 * (only while setCanPush(true)). The owner ends either with refreshFinish / loadMoreFinish, and
 * the head or foot slides back out of sight.
 *
 * States: 0 pulling (or idle), 1 release to refresh, 2 refreshing, 3 release to load,
 * 4 loading, 5 done.
 */
public class PullToRefreshLayout extends RelativeLayout {

    static final int INIT = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;
    static final int RELEASE_TO_LOAD = 3;
    static final int LOADING = 4;
    static final int DONE = 5;

    /** Head and foot height in dp; also the pull needed to refresh or load. */
    private static final int BAR_HEIGHT_DP = 60;

    int state = INIT;

    /** How far the content is pulled down (>= 0) or up (<= 0), in px. */
    float pullDownY = 0;
    float pullUpY = 0;

    float refreshDist;
    float loadMoreDist;

    /** Speed of the slide back, set by ScrollHandler on each tick. */
    float moveSpeed = 8;

    /**
     * Set when the finger pulls again during a refresh or load; then the slide back goes all
     * the way instead of stopping at the head or foot.
     */
    boolean touching = false;

    TimerController timer;

    /** Foot arrow, hidden while loading. */
    View pullUpView;

    /** Run after the foot has slid back following loadMoreFinish. */
    ActionCallback refreshFinishCallback;

    private PullRefreshListener listener;
    private boolean canPush = true;

    private final View headView;
    private final View footView;
    private final ImageView pullDownView;
    private final ProgressBar refreshingView;
    private final ProgressBar loadingView;

    private float lastY;
    /** Finger movement divided by this gives the pull; it grows as the pull gets longer. */
    private float resistance = 2;
    /** True while a second finger is on: that move is skipped so the pull does not jump. */
    private boolean multiTouch;
    /** Pulling stops in one direction once the content scrolls back into place in that gesture. */
    private boolean pullDownAllowed = true;
    private boolean pullUpAllowed = true;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int barHeight = Math.round(BAR_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        refreshDist = barHeight;
        loadMoreDist = barHeight;
        timer = new TimerController(this, new ScrollHandler(this));

        pullDownView = new ImageView(context);
        pullDownView.setImageResource(android.R.drawable.arrow_down_float);
        refreshingView = new ProgressBar(context);
        headView = createBar(context, pullDownView, refreshingView, barHeight);
        ImageView arrowUp = new ImageView(context);
        arrowUp.setImageResource(android.R.drawable.arrow_up_float);
        pullUpView = arrowUp;
        loadingView = new ProgressBar(context);
        footView = createBar(context, arrowUp, loadingView, barHeight);
        addView(headView);
        addView(footView);
        changeState(INIT);
    }

    private static View createBar(Context context, View arrow, ProgressBar progress, int height) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        bar.addView(arrow);
        bar.addView(progress, new LinearLayout.LayoutParams(height / 2, height / 2));
        bar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return bar;
    }

    /** Whether the list is empty or shows its first row in full. */
    static boolean atTop(AbsListView list) {
        if (list.getCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        return list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
    }

    /** Whether the list is empty or shows its last row in full. */
    static boolean atBottom(AbsListView list) {
        if (list.getCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition());
        return list.getLastVisiblePosition() == list.getCount() - 1 && last != null
                && last.getBottom() <= list.getMeasuredHeight();
    }

    public void setOnRefreshListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Whether pulling up to load more is offered (false once there is no more content).
     */
    public void setCanPush(boolean canPush) {
        this.canPush = canPush;
    }

    /**
     * Run once the foot has slid away after the next loadMoreFinish.
     */
    public void setHiddenBottomView(ActionCallback callback) {
        refreshFinishCallback = callback;
    }

    /**
     * Ends a refresh: the head stays a moment, then slides away.
     */
    public void refreshFinish(int refreshResult) {
        refreshingView.setVisibility(View.GONE);
        new RefreshFinishHandler(this).sendEmptyMessageDelayed(0, pullDownY > 0 ? 1000 : 0);
    }

    /**
     * Ends a load: the foot stays a moment, then slides away and the callback set by
     * setHiddenBottomView runs.
     */
    public void loadMoreFinish(int refreshResult) {
        loadingView.setVisibility(View.GONE);
        new DelayedActionHandler(this).sendEmptyMessageDelayed(1000, pullUpY < 0 ? 1000 : 0);
    }

    /** Starts sliding the head or foot back; with nothing pulled there is nothing to slide. */
    void hide() {
        if (pullDownY != 0 || pullUpY != 0) {
            timer.scheduleTask(5);
        }
    }

    void changeState(int to) {
        state = to;
        switch (to) {
            case INIT:
                pullDownView.setVisibility(View.VISIBLE);
                pullDownView.setRotation(0);
                refreshingView.setVisibility(View.GONE);
                pullUpView.setVisibility(View.VISIBLE);
                pullUpView.setRotation(0);
                loadingView.setVisibility(View.GONE);
                break;
            case RELEASE_TO_REFRESH:
                pullDownView.setRotation(180);
                break;
            case REFRESHING:
                pullDownView.setVisibility(View.GONE);
                refreshingView.setVisibility(View.VISIBLE);
                break;
            case RELEASE_TO_LOAD:
                pullUpView.setRotation(180);
                break;
            case LOADING:
                pullUpView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /** The wrapped content: the first child that is neither head nor foot. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != footView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        Pullable pullable = content instanceof Pullable ? (Pullable) content : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                timer.cancelTask();
                multiTouch = false;
                pullDownAllowed = true;
                pullUpAllowed = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch) {
                    multiTouch = false;
                } else if (pullable != null) {
                    pull(pullable, (ev.getY() - lastY) / resistance);
                }
                lastY = ev.getY();
                if (pullDownY + Math.abs(pullUpY) > 8) {
                    // A real pull is under way: the content must not take it as a click or scroll.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDownY > refreshDist || -pullUpY > loadMoreDist) {
                    touching = false;
                }
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                }
                hide();
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    /** Adds one move of the finger (already divided by the resistance) to the pull. */
    private void pull(Pullable pullable, float delta) {
        int height = getMeasuredHeight();
        if (pullDownY > 0 || (pullDownAllowed && state != LOADING && pullable.canPullDown(true))) {
            pullDownY = Math.min(Math.max(pullDownY + delta, 0), height);
            if (pullDownY == 0) {
                pullDownAllowed = false;
                pullUpAllowed = true;
            }
            if (state == REFRESHING) {
                touching = true;
            }
        } else if (pullUpY < 0 || (pullUpAllowed && state != REFRESHING && pullable.canPullUp(canPush))) {
            pullUpY = Math.max(Math.min(pullUpY + delta, 0), -height);
            if (pullUpY == 0) {
                pullDownAllowed = true;
                pullUpAllowed = false;
            }
            if (state == LOADING) {
                touching = true;
            }
        } else {
            pullDownAllowed = true;
            pullUpAllowed = true;
        }
        if (height > 0) {
            // The further out, the harder it pulls.
            resistance = (float) (2 + 2 * Math.tan(Math.PI / 2 / height * (pullDownY + Math.abs(pullUpY))));
        }
        if (pullDownY > 0) {
            if (pullDownY <= refreshDist && (state == RELEASE_TO_REFRESH || state == DONE)) {
                changeState(INIT);
            } else if (pullDownY >= refreshDist && state == INIT) {
                changeState(RELEASE_TO_REFRESH);
            }
        } else if (pullUpY < 0) {
            if (-pullUpY <= loadMoreDist && (state == RELEASE_TO_LOAD || state == DONE)) {
                changeState(INIT);
            } else if (-pullUpY >= loadMoreDist && state == INIT) {
                changeState(RELEASE_TO_LOAD);
            }
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        View content = content();
        int contentHeight = 0;
        if (content != null) {
            contentHeight = content.getMeasuredHeight();
            content.layout(0, offset, content.getMeasuredWidth(), offset + contentHeight);
        }
        headView.layout(0, offset - headView.getMeasuredHeight(), width, offset);
        footView.layout(0, offset + contentHeight, width, offset + contentHeight + footView.getMeasuredHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        timer.cancelTask();
        super.onDetachedFromWindow();
    }
}
