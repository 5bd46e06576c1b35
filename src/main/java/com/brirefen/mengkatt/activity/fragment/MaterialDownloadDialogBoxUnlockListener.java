/*
 * Calls the fragment's markAllHave when an unlock is reported for the type "DialogBox"; unlocks of
 * any other type are ignored.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.unlockAndExchange.UnlockCallback;

class MaterialDownloadDialogBoxUnlockListener implements UnlockCallback {

    final MaterialDownloadPageTabDialogFragment fragment;

    MaterialDownloadDialogBoxUnlockListener(MaterialDownloadPageTabDialogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onUnlocked(String type) {
        // The comparison is exact and case-sensitive.
        if(type.equals("DialogBox")){
            fragment.markAllHave();
        }
    }
}
