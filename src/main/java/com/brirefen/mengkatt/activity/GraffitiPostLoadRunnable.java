/*
 * Finishes graffiti setup on the handler's thread. It shows center fragment 4 and the bottom
 * graffiti fragment, fills the graffiti list, switches the pop panel to child 7 and hides the
 * loading view.
 */
package com.brirefen.mengkatt.activity;

class GraffitiPostLoadRunnable implements Runnable {
    final GraffitiLoaderThread loaderThread;

    GraffitiPostLoadRunnable(GraffitiLoaderThread thread) {
        loaderThread = thread;
    }

    @Override
    public void run() {
        loaderThread.menuListener.activity.showCenterFragment(4);
        loaderThread.menuListener.activity.showBottomFragment(loaderThread.menuListener.activity.bottomGraffitiFragment);
        loaderThread.menuListener.activity.initGraffitiList(loaderThread.menuListener.activity.bottomGraffitiFragment);
        loaderThread.menuListener.activity.popSwitcher.setDisplayedChild(7);
        loaderThread.menuListener.activity.setLoadingVisible(false);
    }
}
