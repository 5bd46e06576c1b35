/*
 * Tracks drags on the chartlet content. A down event stores the start point and a move forwards
 * the scroll. An up event realigns the touch overlay and treats a short movement as a tap.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class ChartletTouchListener implements View.OnTouchListener {

    final MaterialDownloadTabChartletFragment chartletFragment;

    ChartletTouchListener(MaterialDownloadTabChartletFragment fragment) {
        chartletFragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // lastY is view-relative and is not updated on move, so handleScroll always
                // receives the distance from the down point.
                chartletFragment.lastY = (int) event.getY();
                chartletFragment.dragOffset = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) event.getY();
                chartletFragment.handleScroll(chartletFragment.lastY, currentY, true);
                break;
            case MotionEvent.ACTION_UP:
                int y = chartletFragment.contentLayout.getScrollY();
                RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) chartletFragment.touchOverlay.getLayoutParams();
                // Keeps the overlay aligned with the scrolled content; a topMarginPx of 300 with a
                // scrollY of 120 gives a margin of 180.
                ps.topMargin = chartletFragment.topMarginPx - y;
                chartletFragment.touchOverlay.setLayoutParams(ps);
                float rawY = event.getRawY();
                //移动距离不超过10像素时视为点击
                if (chartletFragment.scrollEnabled && Math.abs(rawY - chartletFragment.dragOffset) <= 10F) {
                    chartletFragment.notifyOffset(rawY - (chartletFragment.contentOffset - y));
                }
                break;
            default:
                break;
        }
        // Events are consumed only once ChartletLayoutTask has enabled scrolling.
        return chartletFragment.scrollEnabled;
    }
}
