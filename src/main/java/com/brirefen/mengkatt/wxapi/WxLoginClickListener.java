/*
 * Click handler for WeChat login. After the shared 2000 ms debounce, it checks that the WeChat
 * client is installed and that the network is connected. It then sends an SDK SendAuth request
 * with the snsapi_userinfo scope through the activity's weixinApi. A missing client or network
 * only produces a toast.
 */
package com.brirefen.mengkatt.wxapi;

import android.view.View;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.AppInstallChecker;
import com.brirefen.mengkatt.util.NetworkUtils;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/* package */class WxLoginClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    WxLoginClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.startTime + 2000 < System.currentTimeMillis()) {
            if (!AppInstallChecker.isAppInstalled("com.tencent.mm")) {
                String str = String.format(
                        activity.getString(R.string.client_not_installed),
                        activity.getString(R.string.weixin),
                        activity.getString(R.string.login));
                ToastHelper
                        .getInstance(BaseApplication.baseInstance()).show(str, Toast.LENGTH_SHORT);
                // Returning here skips the startTime update below, so a tap rejected for a missing
                // client does not restart the 2000 ms window.
                return;
            }
            if (!NetworkUtils.getInstance().isNetworkConnected(activity.getApplicationContext())) {
                String str = String.format(
                        activity.getString(R.string.please_open_network_share_or_login),
                        activity.getString(R.string.login));
                ToastHelper.getInstance(BaseApplication.baseInstance()).show(str, Toast.LENGTH_SHORT);
            } else {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo";
                activity.weixinApi.sendReq(req);
            }
        }
        // Reached only when the tap fell inside the debounce window or the client check passed.
        activity.startTime = System.currentTimeMillis();
    }
}
