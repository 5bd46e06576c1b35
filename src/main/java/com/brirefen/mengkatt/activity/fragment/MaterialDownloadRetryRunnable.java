/*
 * Runs the initial list request again by calling requestList("init", null) on the fragment, which
 * it reaches through the stored network listener.
 */
package com.brirefen.mengkatt.activity.fragment;

class MaterialDownloadRetryRunnable
implements Runnable{

    final MaterialDownloadLoadStateListener fragment;
    MaterialDownloadRetryRunnable(MaterialDownloadLoadStateListener fragment){

        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.fragment.requestList("init",null);
    }
}
