/*
 * Handles a tap on a photo frame thumbnail. It applies or clears the frame, moves the highlight
 * and scrolls the strip.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengkatt.bean.PhotoFrameInfo;

class PhotoFrameItemClickListener implements AdapterView.OnItemClickListener {

    final EditPageBottomPhotoFrameFragment fragment;

    PhotoFrameItemClickListener(EditPageBottomPhotoFrameFragment editpagebottomphotoframefragment) {
        this.fragment = editpagebottomphotoframefragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (this.fragment.adapter != null) {
            this.fragment.currentInfo = (PhotoFrameInfo) this.fragment.adapter.getItem(i);
            // The frame id must be numeric, or parseInt throws.
            int j = Integer.parseInt(this.fragment.currentInfo.getPhotoFrameId());
            // spareIndex holds the last applied frame id, so tapping the same frame again does
            // nothing.
            if (j != this.fragment.spareIndex) {
                // Position 0 removes the frame: the center fragment gets a null frame and the
                // current frame is cleared. Any other position is handed to deferSelect.
                if (i != 0) {
                    this.fragment.deferSelect(this.fragment.currentInfo, j);
                } else {
                    this.fragment.editActivity.centerFragment.setPhotoFrame(null, 0);
                    this.fragment.currentInfo = null;
                }
                this.fragment.spareIndex = j;
                // The old highlight is cleared using selectedIndex before highlightItem is asked
                // to mark the new position.
                this.fragment.clearHighlight(this.fragment.selectedIndex);
                this.fragment.highlightItem(i);
                // Scrolling to one item's width left of the tapped item keeps the item before it
                // in view. For example, left 300 and width 100 scroll to 100.
                this.fragment.scrollView.smoothScrollTo(view.getLeft() - view.getWidth(), 0);
            }
        }
    }
}
