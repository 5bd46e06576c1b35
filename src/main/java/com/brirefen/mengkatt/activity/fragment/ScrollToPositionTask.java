/*
 * Restores the photo frame strip to the current selection: it stores the frame index, moves the
 * highlight, updates the adapter and scrolls.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.util.DisplayUtils;

class ScrollToPositionTask implements Runnable {

    final EditPageBottomPhotoFrameFragment fragment;
    final int index;

    ScrollToPositionTask(EditPageBottomPhotoFrameFragment editpagebottomphotoframefragment, int i) {
        this.fragment = editpagebottomphotoframefragment;
        this.index = i;
    }

    @Override
    public void run() {
        // The index is stored as spareIndex, so a later tap on the same frame is ignored.
        this.fragment.spareIndex = this.index;
        // The highlight at position 0 is cleared and selectedIndex is highlighted instead.
        this.fragment.clearHighlight(0);
        this.fragment.highlightItem(this.fragment.selectedIndex);
        this.fragment.adapter.setSelectedPosition(this.fragment.selectedIndex);
        // Each item is taken as 90dp wide. For example, selectedIndex 2 scrolls to 180dp,
        // converted to pixels.
        int viewWidth = DisplayUtils.dpToPx(90F);
        this.fragment.scrollView.smoothScrollTo(viewWidth * this.fragment.selectedIndex, 0);
    }
}
