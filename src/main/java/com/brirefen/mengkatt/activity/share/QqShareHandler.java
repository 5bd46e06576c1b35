/*
 * Shows the QQ share outcome as a short toast, using messages sent by QqShareListener: code 24
 * means success and 25 means cancel, and any other code is ignored.
 */
package com.brirefen.mengkatt.activity.share;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.widget.ToastHelper;

/**
 * The no-argument Handler constructor binds this handler to the Looper of the thread that creates
 * QqShareHelper, so toasts run there rather than on the share thread.
 */
class QqShareHandler extends Handler {

    final QqShareHelper helper;

    QqShareHandler(QqShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 24://分享成功
                ToastHelper.getInstance(helper.activity).show(helper.activity.getString(R.string.errcode_success), Toast.LENGTH_SHORT);
                break;
            case 25://取消分享
                ToastHelper.getInstance(helper.activity).show(helper.activity.getString(R.string.errcode_cancel), Toast.LENGTH_SHORT);
                break;
        }
    }
}
