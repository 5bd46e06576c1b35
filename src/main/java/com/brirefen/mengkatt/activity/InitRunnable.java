/*
 * Delayed task that asks the boutique activity for the initial app list, passing "init" and a null
 * second argument.
 */
package com.brirefen.mengkatt.activity;

class InitRunnable implements Runnable {

    final BoutiqueLoadListener owner;

    InitRunnable(BoutiqueLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.requestApps("init", null);
    }
}
