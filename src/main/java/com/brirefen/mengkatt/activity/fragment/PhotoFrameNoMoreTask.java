/*
 * Shows the no-more-content toast through the fragment held by the scroll task that posted it.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.R;

class PhotoFrameNoMoreTask implements Runnable {

    final PhotoFrameScrollTask listener;

    PhotoFrameNoMoreTask(PhotoFrameScrollTask listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.activity.showShortToast(listener.fragment.getString(R.string.noMoreContent));
    }
}
