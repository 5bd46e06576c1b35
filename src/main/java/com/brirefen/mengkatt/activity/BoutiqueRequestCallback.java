/*
 * Hands the app list request result to the activity: JSON goes to loadAppList along with the
 * refresh layout, while a failure ends the refresh as unsuccessful and shows the failed state.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.callback.HttpCallback2;

class BoutiqueRequestCallback extends HttpCallback2 {

    final BoutiqueAppActivity activity;

    BoutiqueRequestCallback(BoutiqueAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        activity.loadAppList(json, activity.refreshLayout);
    }

    @Override
    public void onFailure(String err) {
        activity.finishRefresh(false);
        activity.showState(false);
    }
}
