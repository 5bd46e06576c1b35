/*
 * Reloads the jigsaw list in "init" mode, reaching the fragment through the network listener that
 * posted it.
 */
package com.brirefen.mengkatt.activity.fragment;

/**
 * 网络重新连接，尝试加载数据
 */
class JigsawRetryTask implements Runnable {

    final JigsawNetworkListener listener;

    JigsawRetryTask(JigsawNetworkListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.jigsawFragment.requestJigsawList("init", null);
    }
}
