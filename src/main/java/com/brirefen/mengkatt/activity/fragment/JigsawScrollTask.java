/*
 * After loading finishes with refresh set, scrolls the jigsaw grid so that the item three before
 * the last visible one sits half a cell below the top. Without refresh it does nothing.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.callback2.ActionCallback;

class JigsawScrollTask implements ActionCallback {

    final MaterialDownloadPageTabJigsawFragment fragment;
    final boolean refresh;

    JigsawScrollTask(MaterialDownloadPageTabJigsawFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onDone() {
        if (refresh) {
            int lastShownPosition = fragment.gridView.getLastVisiblePosition();
            // Needs at least one visible child, or getChildAt(0) returns null.
            int childHeight = fragment.gridView.getChildAt(0).getHeight();
            fragment.gridView.smoothScrollToPositionFromTop(lastShownPosition - 3, childHeight / 2);
        }
    }
}
