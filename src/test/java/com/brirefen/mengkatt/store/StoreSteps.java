package com.brirefen.mengkatt.store;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brirefen.mengkatt.viewstate.NetStateHelper;

import org.robolectric.RuntimeEnvironment;

/**
 * Test steps shared by the store tests: the net state Home leaves behind, a finger pulling a view
 * and the shown one of several views with the same id.
 */
public final class StoreSteps {

    private StoreSteps() {
    }

    /** The network state Home records at its start. */
    public static void networkAsHomeLeftIt() {
        NetStateHelper.registerReceiver2(RuntimeEnvironment.getApplication());
        NetStateHelper.refreshNetState(RuntimeEnvironment.getApplication());
    }

    /** The view with this id that is on screen (hidden tabs hold views with the same ids). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return (T) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }

    /** A finger dragging down (dy > 0) or up (dy < 0) over the view, in steps. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
