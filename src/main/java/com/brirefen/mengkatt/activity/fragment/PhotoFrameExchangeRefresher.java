/*
 * Refreshes the photo frame list's owned state only when the exchanged directory is exactly
 * "PhotoFrame". Other directories are ignored, whereas PhotoFrameUnlockRefresher refreshes on
 * every unlock.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.unlockAndExchange.UnlockCallback;

/**
 * 仅在相框类别时刷新相框列表
 */
class PhotoFrameExchangeRefresher implements UnlockCallback {

    final MaterialDownloadPageTabPhotoFrameFragment photoFrameFragment;

    PhotoFrameExchangeRefresher(MaterialDownloadPageTabPhotoFrameFragment fragment) {
        photoFrameFragment = fragment;
    }

    @Override
    public void onUnlocked(String directory) {
        if (directory.equals("PhotoFrame"))
            photoFrameFragment.updateHaveState();
    }
}
