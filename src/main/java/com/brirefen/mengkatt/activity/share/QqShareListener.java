/*
 * Turns QQ SDK share callbacks into handler messages: completion sends 24 and cancellation 25,
 * while errors send nothing, so a failed share shows no toast.
 */
package com.brirefen.mengkatt.activity.share;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

    final QqShareRunnable shareTask;

    QqShareListener(QqShareRunnable shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void onComplete(Object arg0) {//处理分享成功的消息提示。
        // Sending through the helper's handler moves the toast work onto that handler's thread,
        // whichever thread the SDK calls back on.
        final Message message = shareTask.helper.handler.obtainMessage();
        message.what = 24;
        shareTask.helper.handler.sendMessage(message);
    }

    @Override
    public void onCancel() {//用户取消分享
        Message message = shareTask.helper.handler.obtainMessage();
        message.what = 25;
        shareTask.helper.handler.sendMessage(message);
    }

    @Override
    public void onError(UiError arg0) {
        //分享异常时不做处理
    }
}
