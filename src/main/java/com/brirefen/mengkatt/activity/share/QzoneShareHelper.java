/*
 * Shares a titled link with one picture to Qzone. The constructor picks the image URL, checks that
 * mobile QQ is installed, chooses the summary, creates the Tencent instance and starts
 * QzoneShare.shareToQzone on a new thread. Results flow through QzoneShareListener into
 * QzoneShareHandler, and the fromWeChat flag lets the handler report back to the WeChat entry
 * screen. If QQ is missing, only a long toast is shown and tencent stays null.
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
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 分享到QQ空间
 */

public class QzoneShareHelper {

    Tencent tencent;
    /**
     * Created during construction, so the constructing thread needs a Looper; the share thread's
     * results are delivered here.
     */
    Handler handler = new QzoneShareHandler(this);


    Activity activity;
    String imageUrl;
    String content = "";
    boolean fromWeChat;
    QzoneShare qzoneShare;

    public QzoneShareHelper(Activity activity, String url, boolean fromChat, LatestShareInfo info) {
        this.activity = activity;
        this.fromWeChat = fromChat;
        // A share that starts from WeChat always uses the fixed logo image and ignores url.
        // Otherwise url is used unless it is empty.
        if (TextUtils.isEmpty(url) || fromChat) {
            this.imageUrl = "http://img.share-site.example:8088/tietu/logo/app_logo.png";
        } else {
            this.imageUrl = url;
        }
        if (!AppInstallChecker.isAppInstalled("com.tencent.mobileqq")) {
            String message = String.format(activity.getString(R.string.client_not_installed), activity.getString(R.string.qq), activity.getString(R.string.sure_share));
            ToastHelper.getInstance(activity).show(message, Toast.LENGTH_LONG);
            return;
        } else {
            if (info != null && !TextUtils.isEmpty(info.getContent())) {
                this.content = info.getContent();
            } else {
                content = activity.getString(R.string.mengkatt_description);
            }
            // This must be set before shareToQzone runs, because startShare reads its token.
            tencent = Tencent.createInstance(Constant.AppKey.QQ_SHARE_APP_ID, activity);
            shareToQzone();
        }
    }

    /**
     * 分享到QQ空间
     */
    public void shareToQzone() {
        final Bundle params = new Bundle();
        params.putString("title", activity.getString(R.string.mengkatt_tilte));
        params.putString("targetUrl", "http://www.share-site.example/");
        params.putString("summary", content);
        params.putString("appName", activity.getString(R.string.app_name));
        params.putInt("cflag", 2);
        params.putInt("req_type", 1);
        if (!TextUtils.isEmpty(imageUrl)) {
            ArrayList<String> imgPaths = new ArrayList<String>();
            imgPaths.add(imageUrl);
            // The image goes in as a one-element list under "imageUrl", even though only one URL
            // is ever added.
            params.putStringArrayList("imageUrl", imgPaths);
        }
        startShare(params);
    }

    /**
     * 开始分享
     */
    private void startShare(Bundle params) {
        // Kept in a field because QzoneShareRunnable reads helper.qzoneShare when the thread runs;
        // it is assigned before the thread starts.
        qzoneShare = new QzoneShare(activity, tencent.getQQToken());
        Thread shareThread = new Thread(new QzoneShareRunnable(this, params));
        shareThread.start();
    }

}
