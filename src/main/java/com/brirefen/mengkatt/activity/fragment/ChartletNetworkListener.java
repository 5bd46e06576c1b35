/*
 * Handles network-state callbacks for the chartlet list fragment. A network error shows a toast
 * only when groups are already listed. A restored connection with an empty list shows the loading
 * state and schedules a fresh initial request.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.ManageActivity;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.callback.NetworkStateCallback;
import com.brirefen.mengkatt.viewstate.ViewState;

class ChartletNetworkListener extends NetworkStateCallback {
    final MaterialDownloadTabChartletFragmentToAll fragment;

    ChartletNetworkListener(MaterialDownloadTabChartletFragmentToAll materialDownloadTabChartletFragmentToAll) {
        super();
        this.fragment = materialDownloadTabChartletFragmentToAll;
    }

    @Override
    public void showNetworkError() {
        // No toast is shown while the activity is finishing or while the list is still empty.
        if (!this.fragment.activity.isFinishing() && this.fragment.chartletGroups.size() > 0) {
            if (this.fragment.activity instanceof MaterialDownloadActivity) {
                ((MaterialDownloadActivity) this.fragment.activity).showShortToast(this.fragment.getString(R.string.network_connection_not_available_please_check_network));
            } else if (this.fragment.activity instanceof ManageActivity) {
                ((ManageActivity) this.fragment.activity).showShortToast(this.fragment.getString(R.string.network_connection_not_available_please_check_network));
            }
        }
    }

    @Override
    public void showLoadingAndReload() {
        if (!this.fragment.activity.isFinishing() && this.fragment.chartletGroups.size() <= 0) {
            this.fragment.viewStateManager.switchState(ViewState.Loading);
            // ReloadTask runs 500 ms later on the fragment's handler and calls requestGroups with
            // "init".
            this.fragment.handler.postDelayed(new ReloadTask(this), 500L);
        }
    }
}
