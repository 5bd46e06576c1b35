/*
 * Runs after photo frame loading finishes. With loadMore set, it scrolls the grid so that the item
 * three before the last visible one sits half a cell below the top. Otherwise, unless reachedEnd
 * is set, it posts the no-more-content toast 50 ms later.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.callback2.ActionCallback;

class PhotoFrameScrollTask implements ActionCallback {

    final MaterialDownloadPageTabPhotoFrameFragment fragment;
    final boolean loadMore;
    final boolean reachedEnd;

    PhotoFrameScrollTask(MaterialDownloadPageTabPhotoFrameFragment fragment, boolean loadMore, boolean reachedEnd) {
        this.fragment = fragment;
        this.loadMore = loadMore;
        this.reachedEnd = reachedEnd;
    }

    @Override
    public void onDone() {
        if (loadMore) {
            int scrollTarget = fragment.gridView.getLastVisiblePosition() - 3;
            // Needs a visible first child, or getChildAt(0) returns null.
            int childHeight = fragment.gridView.getChildAt(0).getHeight();
            fragment.gridView.smoothScrollToPositionFromTop(scrollTarget, childHeight / 2);
        } else if (!reachedEnd) {
            //没有更多内容
            fragment.gridView.postDelayed(new PhotoFrameNoMoreTask(this), 50L);
        }

    }
}
