/*
 * Calls the material download fragment's markAllHave on every unlock, whatever type string is
 * reported.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.unlockAndExchange.UnlockCallback;

class MaterialDownloadUnlockListener implements UnlockCallback {

    final MaterialDownloadPageTabDialogFragment fragment;

    MaterialDownloadUnlockListener(MaterialDownloadPageTabDialogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onUnlocked(String type) {
        fragment.markAllHave();
    }
}
