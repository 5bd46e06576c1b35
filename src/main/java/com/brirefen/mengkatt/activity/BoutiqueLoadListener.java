/*
 * Reacts to network changes on the boutique app list screen, acting only when the list's state
 * makes the change matter. If the network drops while apps are already shown, it only shows a
 * toast. If the network returns while the list is empty, it re-enables pushing, shows the loading
 * state and, after 600 ms, runs InitRunnable to request the first page.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.NetworkStateCallback;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.viewstate.ViewState;

/**
 * 网络状态监听器
 */
class BoutiqueLoadListener extends NetworkStateCallback {

    final BoutiqueAppActivity activity;

    BoutiqueLoadListener(BoutiqueAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoNetwork() {
        // Both the global connected flag and the list size are checked again, so an empty screen
        // gets no toast.
        if (!NetStateHelper.connected && activity.appList.size() > 0) {
            String message = activity.getString(R.string.network_connection_not_available_please_check_network);
            activity.showShortToast(message);
        }
    }

    @Override
    public void onNetworkRestored() {
        if (NetStateHelper.connected && activity.appList.size() <= 0) {
            activity.refreshLayout.setCanPush(true);
            activity.viewStateManager.setState(ViewState.Loading);
            activity.handler.postDelayed(new InitRunnable(this), 600);
        }
    }
}
