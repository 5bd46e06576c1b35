/*
 * Closes the open pop panels when the user starts touching the graffiti area while pop switcher
 * child 7 is showing.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

class GraffitiTouchListener implements View.OnTouchListener {

    final EditPageCenterGraffitiFragment fragment;

    GraffitiTouchListener(EditPageCenterGraffitiFragment editpagecentergraffitifragment) {
        this.fragment = editpagecentergraffitifragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Action 0 is MotionEvent.ACTION_DOWN, so the check runs once per gesture, not on every
        // move.
        if (motionevent.getAction() == 0 && this.fragment.editActivity.popSwitcher.getChildAt(7).getVisibility() == 0) {
            this.fragment.editActivity.popSwitcher.hideAllAnimated();
        }
        // Returning false leaves the event unconsumed, so the touched view still gets the whole
        // gesture.
        return false;
    }
}
