/*
 * Shares a titled link to QQ. The constructor checks that mobile QQ is installed, picks the
 * summary text, then builds the share bundle and calls QQShare.shareToQQ on a new background
 * thread. Results come back through QqShareListener into the handler, which shows toasts on the
 * creating thread. If QQ is missing, only a long toast appears and no share starts.
 */
package com.brirefen.mengkatt.activity.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.LatestShareInfo;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.AppInstallChecker;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;

/**
 * 分享到QQ
 */

public class QqShareHelper {

    /**
     * Created from the QQ share app id; its token is the one given to the QQShare instance built
     * in startShare.
     */
    public QQAuth qqAuth;
    /**
     * Created during construction, so the constructing thread must have a Looper; the background
     * share thread delivers its results through this handler.
     */
    Handler handler = new QqShareHandler(this);

    Activity activity;
    String imagePath;
    String content;

    public QqShareHelper(Activity activity, String qqImgpath, LatestShareInfo shareInfo) {
        qqAuth = QQAuth.createInstance(Constant.AppKey.QQ_SHARE_APP_ID, activity);
        this.activity = activity;
        imagePath = qqImgpath;
        if (!AppInstallChecker.isAppInstalled("com.tencent.mobileqq")) {
            String message = String.format(activity.getString(R.string.client_not_installed), activity.getString(R.string.qq), activity.getString(R.string.sure_share));
            ToastHelper.getInstance(activity).show(message, Toast.LENGTH_LONG);
        } else {
            // Text from the server's share info is used when present; null info or empty content
            // falls back to the app description string.
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getContent())) {
                this.content = shareInfo.getContent();
            } else {
                content = activity.getString(R.string.mengkatt_description);
            }
            shareToQq();
        }
    }

    /**
     * 分享到用户的QQ
     */
    public void shareToQq() {
        final Bundle params = new Bundle();
        params.putString("title", activity.getString(R.string.mengkatt_tilte));
        params.putString("targetUrl", "http://www.share-site.example/");//这条分享消息被好友点击后的跳转URL。
        if (!TextUtils.isEmpty(content)) {
            params.putString("summary", content);//资讯摘要，参数可选。
        }
        // The image is added only for a non-empty path, so a share can go out with text alone.
        if (!TextUtils.isEmpty(imagePath)) {
            params.putString("imageLocalUrl", imagePath);
        }
        params.putString("appName", activity.getString(R.string.app_name));
        params.putInt("req_type", 5);
        params.putInt("cflag", 2);
        startShare(params);
    }

    /**
     * 开始分享
     */
    private void startShare(Bundle params) {
        final QQShare qqShare = new QQShare(activity, qqAuth.getQQToken());
        // A new thread is started for each share call; the bundle is handed to it fully built.
        Thread shareThread = new Thread(new QqShareRunnable(this, qqShare, params));
        shareThread.start();
    }


}
