/*
 * Reacts to connectivity changes for the photo frame fragment. A lost connection shows a toast
 * only when frames are listed. A restored one with an empty list shows the loading state, and
 * PhotoFrameRetryTask reloads 600 ms later on the fragment's handler. Both paths do nothing while
 * the activity is finishing.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.NetworkStateCallback;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.viewstate.ViewState;

class PhotoFrameNetworkListener extends NetworkStateCallback {

    final MaterialDownloadPageTabPhotoFrameFragment photoFrameFragment;

    PhotoFrameNetworkListener(MaterialDownloadPageTabPhotoFrameFragment fragment) {
        super();
        photoFrameFragment = fragment;
    }

    @Override
    public void onNetworkUnavailable() {
        if (!photoFrameFragment.activity.isFinishing() && !NetStateHelper.connected && photoFrameFragment.items.size() > 0)
            photoFrameFragment.activity.showShortToast(photoFrameFragment.getString(R.string.network_connection_not_available_please_check_network));
    }

    @Override
    public void onNetworkRestored() {
        if (!photoFrameFragment.activity.isFinishing() && NetStateHelper.connected && photoFrameFragment.items.size() <= 0) {//如果是无网络状态，再次有网络时，重新加载数据
            photoFrameFragment.viewStateManager.setState(ViewState.Loading);
            photoFrameFragment.handler.postDelayed(new PhotoFrameRetryTask(this), 600L);
        }
    }

    @Override
    public void onReset() {
        // Only defers to the base reset.
        super.onReset();
    }
}
