/*
 * Scrolls the material download grid once an action completes, but only when the callback was
 * constructed with shouldScroll true.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.callback2.ActionCallback;

class MaterialDownloadScrollCallback
implements ActionCallback {

    final MaterialDownloadPageTabDialogFragment fragment;
    final boolean shouldScroll;

    MaterialDownloadScrollCallback(MaterialDownloadPageTabDialogFragment fragment, boolean shouldScroll) {

        this.fragment = fragment;
        this.shouldScroll = shouldScroll;
    }

    @Override
    public void onDone() {
        if(shouldScroll){
            //向下滚动列表，露出新加载的内容
            int lastVisiblePosition = fragment.gridView.getLastVisiblePosition();
            int firstVisibleItemHeight = fragment.gridView.getChildAt(0).getHeight();
            // Scrolls to the item three before the last visible one, placed 7/8 of a child's
            // height from the top. For example, last visible 20 with 160 px children gives
            // position 17 at 140 px.
            fragment.gridView.smoothScrollToPositionFromTop(lastVisiblePosition - 3,firstVisibleItemHeight * 7/8);
        }
    }
}
