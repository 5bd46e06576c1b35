/*
 * Forwards Qzone SDK callbacks to QzoneShareHandler as message codes, so the toasts, the WeChat
 * result and the points logic run on the handler's thread rather than the SDK's.
 */
package com.brirefen.mengkatt.activity.share;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneShareListener implements IUiListener {

    final QzoneShareRunnable shareTask;

    QzoneShareListener(QzoneShareRunnable shareTask) {
        this.shareTask = shareTask;
    }

    @Override
    public void onCancel() {//用户取消分享
        final Message message = shareTask.helper.handler.obtainMessage();
        // Codes match QzoneShareHandler: 25 cancel, 24 success, 26 error.
        message.what = 25;
        shareTask.helper.handler.sendMessage(message);
    }

    @Override
    public void onError(UiError arg0) {
        // Sending an empty message with code 26 has the same effect as the obtain-and-send steps
        // in the other two callbacks.
        shareTask.helper.handler.sendEmptyMessage(26);
    }


    @Override
    public void onComplete(Object arg0) {//处理分享成功的消息提示。
        final Message message = shareTask.helper.handler.obtainMessage();
        message.what = 24;
        shareTask.helper.handler.sendMessage(message);
    }


}
