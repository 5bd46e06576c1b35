/*
 * Shows the activity tab again after the list has handled the jump to the top.
 */
package com.brirefen.mengkatt.activity.fragment;

class ScrollToTopFinishRunnable implements Runnable {
    final ScrollToTopRunnable owner;

    ScrollToTopFinishRunnable(ScrollToTopRunnable scrollToTopRunnable) {
        this.owner = scrollToTopRunnable;
    }

    @Override
    public void run() {
        this.owner.owner.fragment.showActivityTab();
    }
}
