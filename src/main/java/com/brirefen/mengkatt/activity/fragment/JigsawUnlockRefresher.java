/*
 * On any unlock, whatever the category, refreshes the jigsaw list's owned state through
 * updateHaveState.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.unlockAndExchange.UnlockCallback;

/**
 * 监听解锁后刷新拼图列表
 */
class JigsawUnlockRefresher implements UnlockCallback {

    final MaterialDownloadPageTabJigsawFragment jigsawFragment;

    JigsawUnlockRefresher(MaterialDownloadPageTabJigsawFragment fragment) {
        jigsawFragment = fragment;
    }

    @Override
    public void onUnlocked(String category) {
        jigsawFragment.updateHaveState();
    }
}
