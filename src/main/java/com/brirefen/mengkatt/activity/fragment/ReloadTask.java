/*
 * Runs the fragment's initial chartlet group request when ChartletNetworkListener's delayed reload
 * fires.
 */
package com.brirefen.mengkatt.activity.fragment;

class ReloadTask implements Runnable {
    final ChartletNetworkListener owner;

    ReloadTask(ChartletNetworkListener chartletNetworkListener) {
        this.owner = chartletNetworkListener;
    }

    @Override
    public void run() {
        this.owner.fragment.requestGroups("init", null);
    }
}
