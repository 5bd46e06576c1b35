/*
 * Detects a downward drag at the top of the chartlet list and hands it to the host
 * MaterialDownloadActivity. The last y value is kept in the fragment's lastPosition, and no event
 * is consumed, so the list still scrolls normally.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.brirefen.mengkatt.activity.MaterialDownloadActivity;

class ListTouchListener implements View.OnTouchListener {
    final MaterialDownloadTabChartletFragmentToAll fragment;

    ListTouchListener(MaterialDownloadTabChartletFragmentToAll materialDownloadTabChartletFragmentToAll) {
        this.fragment = materialDownloadTabChartletFragmentToAll;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking with 255 keeps only the action code: 0 is down, 1 is up and 2 is move.
        switch (event.getAction() & 255) {
            case 0:
                this.fragment.lastPosition = (int) event.getY();
                return false;
            // Lifting the finger clears autoScroll, which turns off the move handling below.
            case 1:
                if (this.fragment.autoScroll) {
                    this.fragment.autoScroll = false;
                }
                return false;
            case 2:
                int currentY = (int) event.getY();
                int betweenY = currentY - this.fragment.lastPosition;
                if ((this.fragment.activity instanceof MaterialDownloadActivity) && this.fragment.autoScroll && this.fragment.contentListView.getFirstVisiblePosition() == 0) {
                    MaterialDownloadActivity activity = (MaterialDownloadActivity) this.fragment.activity;
                    if (!activity.hasChartletChanges()) {
                        // A downward step of at least 10 pixels, e.g. from y 200 to 215, hides the
                        // fragment and passes both y values to the activity; a smaller step on a
                        // loaded chartlet turns list slipping off.
                        if (betweenY >= 10) {
                            activity.setFragmentVisibility(false);
                            activity.handleChartletResult(this.fragment.lastPosition, currentY);
                        } else if (activity.isChartletLoaded() && betweenY < 10) {
                            this.fragment.contentListView.setSlipping(false);
                        }
                    }
                }
                // lastPosition is updated on every move, so betweenY measures the step since the
                // previous event and not since touch-down.
                this.fragment.lastPosition = currentY;
                return false;
            default:
                return false;
        }
    }
}
