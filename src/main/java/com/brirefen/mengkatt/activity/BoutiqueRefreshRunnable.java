/*
 * Runnable that asks the boutique app screen to request its apps with "init" and null.
 */
package com.brirefen.mengkatt.activity;

class BoutiqueRefreshRunnable implements Runnable {

    final BoutiqueAppActivity activity;

    BoutiqueRefreshRunnable(BoutiqueAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestApps("init", null);
    }
}
