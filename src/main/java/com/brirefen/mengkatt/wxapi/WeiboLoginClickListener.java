/*
 * Click handler for Weibo login that ignores taps within 2000 ms of the previous one, using the
 * shared startTime. When the network is up it calls loginWithWeibo; otherwise it shows a toast
 * asking the user to enable the network.
 */
package com.brirefen.mengkatt.wxapi;

import android.view.View;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.NetworkUtils;
import com.brirefen.mengkatt.widget.ToastHelper;

/* package */class WeiboLoginClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    WeiboLoginClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Strictly more than 2000 ms must have passed; a tap exactly 2000 ms later is still
        // ignored.
        if (activity.startTime + 2000 < System.currentTimeMillis()) {
            if (!NetworkUtils.getInstance().isNetworkConnected(activity.getApplicationContext())) {
                String str = String.format(
                        activity.getString(R.string.please_open_network_share_or_login),
                        activity.getString(R.string.login));
                ToastHelper.getInstance(BaseApplication.baseInstance()).show(str, Toast.LENGTH_SHORT);
            } else {
                activity.loginWithWeibo();
            }
        }
        // Recorded on every tap, so a steady stream of taps under 2 s apart never gets through.
        activity.startTime = System.currentTimeMillis();
    }
}
