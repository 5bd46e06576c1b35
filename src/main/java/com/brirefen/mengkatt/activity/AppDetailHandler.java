/*
 * Message handler for the detail screen that refreshes the shown install status when it receives
 * either of two message codes.
 */
package com.brirefen.mengkatt.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 主要功能:收到消息后刷新安装状态
 */
class AppDetailHandler extends Handler {

    final AppDetailActivity activity;

    AppDetailHandler(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes 7 and 8 trigger the same refresh, and any other code is ignored.
        switch (msg.what) {

            case 7:
                activity.showInstalledStatus();
                break;
            case 8:
                activity.showInstalledStatus();
                break;
            default:
                break;
        }
    }
}
