/*
 * Reacts to network changes for the material download fragment. Losing the network while items are
 * listed shows a toast. Regaining it with an empty list shows the loading state and schedules the
 * initial request again 600 ms later on the fragment's handler.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.NetworkStateCallback;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.viewstate.ViewState;

class MaterialDownloadLoadStateListener
extends NetworkStateCallback{

    final MaterialDownloadPageTabDialogFragment fragment;

    MaterialDownloadLoadStateListener(MaterialDownloadPageTabDialogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onDisconnected() {

        //没有网络且列表已有数据时提示网络不可用
        if (!fragment.activity.isFinishing()
                && !NetStateHelper.connected
                && fragment.dialogBoxes.size() > 0) {
            fragment.activity
                    .showShortToast(fragment
                            .getString(R.string.network_connection_not_available_please_check_network));

        }
    }

    @Override
    public void onConnected() {

        if (!fragment.activity.isFinishing() && NetStateHelper.connected
                && fragment.dialogBoxes.size() <= 0) {
            // 加载等待页
            fragment.viewStateManager.setState(ViewState.Loading);
            // 延迟一下
            fragment.handler.postDelayed(new MaterialDownloadRetryRunnable(this), 600);
        }
    }

    @Override
    public void onNetworkChanged() {
        super.onNetworkChanged();
    }
}
