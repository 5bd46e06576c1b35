/*
 * Reloads the photo frame list in "init" mode, reaching the fragment through the network listener
 * that posted it.
 */
package com.brirefen.mengkatt.activity.fragment;

/**
 * 网络重新连接，尝试加载数据
 */
class PhotoFrameRetryTask implements Runnable {

    final PhotoFrameNetworkListener listener;

    PhotoFrameRetryTask(PhotoFrameNetworkListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.photoFrameFragment.requestPhotoFrameList("init", null);
    }
}
