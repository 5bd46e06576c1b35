/*
 * Reacts to connectivity changes on the app detail screen. Losing the network shows a toast.
 * Regaining it while the offline layout is showing hides that layout, sets the view state to
 * Success and requests the app detail again.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.NetworkStateCallback;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.viewstate.ViewState;

/**
 * 主要功能:用来监听联网和断网的回调
 */
class AppDetailNetworkListener extends NetworkStateCallback {

    final AppDetailActivity activity;

    AppDetailNetworkListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotConnected() {
        // Both callbacks do nothing once the activity is finishing, so a closing screen gets no
        // toast and starts no request.
        if (activity.isFinishing())
            return;
        // The shared NetStateHelper flag is also checked, so a disconnect callback that arrives
        // while the flag still reads connected shows no toast.
        if (NetStateHelper.connected)
            return;
        activity.showShortToast(activity.getString(R.string.network_connection_not_available_please_check_network));
    }

    @Override
    public void onConnected() {
        if (activity.isFinishing())
            return;
        // Requiring the offline layout to be visible means a reconnect reloads the detail only
        // when the screen was showing its offline state.
        if (NetStateHelper.connected && activity.networkLayout.getVisibility() == View.VISIBLE) {
            activity.showShortToast(activity.getString(R.string.network_connection_success));
            activity.networkLayout.setVisibility(View.GONE);
            activity.viewStateController.setViewState(ViewState.Success);
            activity.requestAppDetail();
        }
    }

}
