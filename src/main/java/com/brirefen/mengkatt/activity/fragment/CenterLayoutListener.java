/*
 * Sizes the center edit area after its image view has been laid out, and creates the chartlet
 * manager on the first pass that has a bitmap.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.ViewTreeObserver;

import com.brirefen.mengkatt.chartlet.ChartletManager;

class CenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final EditPageCenterFragment fragment;

    CenterLayoutListener(EditPageCenterFragment editpagecenterfragment) {
        this.fragment = editpagecenterfragment;
    }

    @Override
    public void onGlobalLayout() {
        if (this.fragment.currentBitmap != null) {
            int i = this.fragment.editPageImage.getHeight();
            int j = this.fragment.editPageImage.getWidth();
            // The height is passed first and the width second, matching the order updateLayoutSize
            // takes.
            this.fragment.updateLayoutSize(i, j);
            // The null check keeps an existing manager and the chartlets it holds when layout
            // happens again.
            if (this.fragment.chartletHolder == null) {
                this.fragment.chartletHolder = new ChartletManager(this.fragment.editActivity, this.fragment.chartletLayout);
            }
        }
        // The listener is removed even when there is no bitmap, so the sizing is tried only once.
        this.fragment.editPageImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
