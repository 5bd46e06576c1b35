/*
 * Reacts to connectivity changes for the jigsaw fragment. Losing the network shows a toast only
 * when items are already listed. Regaining it with an empty list sets the loading state, and
 * JigsawRetryTask is posted to run 600 ms later on the fragment's handler. Both checks skip a
 * finishing activity.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.NetworkStateCallback;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.viewstate.ViewState;

class JigsawNetworkListener extends NetworkStateCallback {

    final MaterialDownloadPageTabJigsawFragment jigsawFragment;

    JigsawNetworkListener(MaterialDownloadPageTabJigsawFragment fragment) {
        super();
        jigsawFragment = fragment;
    }

    @Override
    public void onNetworkUnavailable() {
        if (!jigsawFragment.activity.isFinishing() && !NetStateHelper.connected && jigsawFragment.items.size() > 0)
            jigsawFragment.activity.showShortToast(jigsawFragment.getString(R.string.network_connection_not_available_please_check_network));
    }

    @Override
    public void onNetworkRestored() {
        if (!jigsawFragment.activity.isFinishing() && NetStateHelper.connected && jigsawFragment.items.size() <= 0) {//如果是无网络状态，再次有网络时，重新加载数据
            jigsawFragment.viewStateManager.setState(ViewState.Loading);
            jigsawFragment.handler.postDelayed(new JigsawRetryTask(this), 600L);
        }
    }

    @Override
    public void onReset() {
        super.onReset();
    }
}
