/*
 * Jumps the chartlet list to row 0 if it is scrolled at all, hiding the scroll-to-top image first.
 */
package com.brirefen.mengkatt.activity.fragment;

class ScrollToTopRunnable implements Runnable {
    final ScrollToTopClickListener owner;

    ScrollToTopRunnable(ScrollToTopClickListener scrollToTopClickListener) {
        this.owner = scrollToTopClickListener;
    }

    @Override
    public void run() {
        if (this.owner.fragment.contentListView.getFirstVisiblePosition() > 0) {
            this.owner.fragment.scrollTopImage.setVisibility(8);
            this.owner.fragment.adapter.notifyDataSetChanged();
            this.owner.fragment.contentListView.setSelection(0);
            // Posting to the list delays showActivityTab until after the list has processed the
            // new selection.
            this.owner.fragment.contentListView.post(new ScrollToTopFinishRunnable(this));
        }
    }
}
