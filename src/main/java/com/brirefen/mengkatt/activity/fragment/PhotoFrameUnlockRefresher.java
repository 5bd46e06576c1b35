/*
 * On any unlock, regardless of category, refreshes the photo frame list's owned state through
 * updateHaveState.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.unlockAndExchange.UnlockCallback;

/**
 * 监听解锁后刷新相框列表
 */
class PhotoFrameUnlockRefresher implements UnlockCallback {

    final MaterialDownloadPageTabPhotoFrameFragment photoFrameFragment;

    PhotoFrameUnlockRefresher(MaterialDownloadPageTabPhotoFrameFragment fragment) {
        photoFrameFragment = fragment;
    }

    @Override
    public void onUnlocked(String category) {
        photoFrameFragment.updateHaveState();
    }
}
