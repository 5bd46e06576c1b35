/*
 * Refreshes the jigsaw list's owned state only when the exchanged category is exactly "Jigsaw";
 * other categories are ignored, unlike in JigsawUnlockRefresher.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.unlockAndExchange.UnlockCallback;

/**
 * 仅在拼图类别时刷新拼图列表
 */
class JigsawExchangeRefresher implements UnlockCallback {

    final MaterialDownloadPageTabJigsawFragment jigsawFragment;

    JigsawExchangeRefresher(MaterialDownloadPageTabJigsawFragment fragment) {
        jigsawFragment = fragment;
    }

    @Override
    public void onUnlocked(String category) {
        if (category.equals("Jigsaw"))
            jigsawFragment.updateHaveState();
    }
}
