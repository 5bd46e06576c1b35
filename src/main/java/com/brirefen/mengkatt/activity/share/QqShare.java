/*
 * Shares a titled link with a summary and an optional image to a QQ friend through the Tencent QQ
 * SDK. The constructor creates the QQAuth session and stops with a toast if the QQ client is
 * absent. Otherwise it picks the summary text and calls startShare, which packs the parameters
 * into a Bundle for doShareToQQ. doShareToQQ makes the SDK call on a new worker thread that runs
 * its own message loop, and showOnUi moves the result toasts back to the UI thread.
 */
package com.brirefen.mengkatt.activity.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.LatestShareInfo;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.tools.AppTool;
import com.brirefen.mengkatt.widget.CustomToast;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqShare {
    
    String title = "";
    String url = "http://www.shareapp.example/";
    String content = "";
    String appName = "";
    String localPath = null;
    String remotePath = null;
    
    public QQAuth mQQAuth;
    Activity activity;
    
    /**
     * 分享到QQ
     */
    public QqShare(Activity activity, String path, LatestShareInfo info) {
        // The auth session is created before the install check, so it exists even when no share
        // follows; doShareToQQ later takes its token from here.
        mQQAuth = QQAuth.createInstance(Constant.AppKey.QQ_SHARE_APP_ID, activity);
        this.activity = activity;
        this.localPath = path;
        if(!AppTool.isInstallApp("com.tencent.mobileqq")) {
            String promptContent = activity.getString(R.string.client_not_installed);
            promptContent = String.format(promptContent, activity.getString(R.string.qq), activity.getString(R.string.sure_share));
            CustomToast.getInstance(activity).show(
                    promptContent, 1);
        } else {
            // A null info object and an empty content string both fall back to the built-in
            // description, so when startShare runs from here the summary is never empty.
            if(info != null && !TextUtils.isEmpty(info.getContent()))
                this.content = info.getContent();
            else
                this.content = activity.getString(R.string.mengkatt_description);
            startShare();
        }
    }
    
    public void startShare() {
        int shareType = 1;
        int mExtarFlag = 0x00;
        final Bundle params = new Bundle();
        params.putString("title", activity.getString(R.string.mengkatt_tilte)); // 标题
        params.putString("targetUrl", url); // 这条分享消息被好友点击后的跳转URL。
        // Optional keys are added only when their value is non-empty, so the SDK receives no blank
        // summary or image entries.
        if(!TextUtils.isEmpty(content))
            params.putString("summary", content); // 摘要
        if(!TextUtils.isEmpty(localPath))
            params.putString("imageLocalUrl", localPath);// 本地图片路径
        if(!TextUtils.isEmpty(remotePath))
            params.putString("imageUrl", remotePath);// 图片链接
        params.putString("appName", activity.getString(R.string.app_name)); // 应用名称
        params.putInt("req_type", shareType);// 分享类型
        params.putInt("cflag", mExtarFlag);// 附加标志
        doShareToQQ(params);
    }
    
    private void doShareToQQ(final Bundle params) {
        // The QQShare object is built on the calling thread with the token from mQQAuth, and the
        // worker thread then captures it.
        final QQShare mQQShare = new QQShare(activity, mQQAuth.getQQToken());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The share runs on a new worker thread with no looper. prepare() and loop() give
                // it one so the SDK's listener callbacks can be delivered here; each callback
                // quits it, and toasts are shown on the UI thread.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                mQQShare.shareToQQ(activity, params, new IUiListener() {
                    @Override
                    public void onCancel() {
                        showOnUi(R.string.errcode_cancel);
                        looper.quit();
                    }

                    @Override
                    public void onComplete(Object response) {
                        showOnUi(R.string.errcode_success);
                        looper.quit();
                    }

                    @Override
                    public void onError(UiError e) {
                        // Errors show no toast, but the loop is still quit so the worker thread
                        // can end.
                        looper.quit();
                    }
                });
                // loop() blocks until one of the three callbacks calls quit(); run() then returns
                // and the thread ends.
                Looper.loop();
            }
        }).start();
    }

    /**
     * Toasts are posted through runOnUiThread because the listener callbacks arrive on the worker
     * thread.
     */
    private void showOnUi(final int resId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.getInstance(activity).show(activity.getString(resId), 0);
            }
        });
    }
}
