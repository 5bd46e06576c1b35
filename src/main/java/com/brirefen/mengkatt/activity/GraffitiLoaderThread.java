/*
 * Creates the two graffiti fragments on a separate thread and stores them in EditActivity. It then
 * posts GraffitiPostLoadRunnable to the activity handler so they are shown on the handler's
 * thread.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.activity.fragment.EditPageBottomGraffitiFragment;
import com.brirefen.mengkatt.activity.fragment.EditPageCenterGraffitiFragment;

class GraffitiLoaderThread extends Thread {
    final EditMenuClickListener menuListener;

    GraffitiLoaderThread(EditMenuClickListener listener) {
        menuListener  = listener;
    }

    @Override
    public void run() {
        menuListener.activity.bottomGraffitiFragment = new EditPageBottomGraffitiFragment();
        menuListener.activity.graffitiCenterFragment = new EditPageCenterGraffitiFragment();
        // The post comes after both assignments, so the runnable sees both fragments.
        menuListener.activity.handler.post(new GraffitiPostLoadRunnable(this));
    }
}
