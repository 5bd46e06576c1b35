/*
 * Shares a link with a summary and one image to QQ Zone through the Tencent SDK. It then either
 * reports the result to the unlock flow or requests a score for the share. The constructor chooses
 * the image, checks that the QQ client is installed, sets the summary and creates the Tencent
 * instance, then calls startShare, which fills a Bundle for doShareToQzone. doShareToQzone calls
 * the SDK from a new worker thread. Its listener shows a toast for each outcome and, when isUnlock
 * is set, finishes the hosting activity with that outcome as the share result.
 */
package com.brirefen.mengkatt.activity.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.LatestShareInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.been.request.RequestAddScore;
import com.brirefen.mengkatt.tools.AppTool;
import com.brirefen.mengkatt.tools.CommonTool;
import com.brirefen.mengkatt.tools.SharedPreferTool;
import com.brirefen.mengkatt.widget.CustomToast;
import com.brirefen.mengkatt.wxapi.WXEntryActivity;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QqSpaceShare {

    String title = "";
    String content = "";
    String url = "http://www.shareapp.example/";
    String localPath;
    /**
     * When this is true, the hosting activity must be a WXEntryActivity, because every listener
     * callback casts to that type.
     */
    boolean isUnlock;

    Tencent mTencent;
    Activity activity;
    QzoneShare mQzoneShare;

    // QQ空间分享
    public QqSpaceShare(Activity activity, String path, boolean isUnlock,
            LatestShareInfo info) {
        this.activity = activity;
        this.isUnlock = isUnlock;
        // The given local path is used only for a normal share. In unlock mode, or when the path
        // is empty, a fixed remote logo image is shared instead; for example, isUnlock true with a
        // valid path still shares the logo.
        if (!TextUtils.isEmpty(path) && !isUnlock)
            localPath = path;
        else
            localPath = "http://img.shareapp.example:8088/tietu/logo/app_logo.png";
        if (!AppTool.isInstallApp("com.tencent.mobileqq")) {
            String promptContent = activity
                    .getString(R.string.client_not_installed);
            promptContent = String.format(promptContent,
                    activity.getString(R.string.qq),
                    activity.getString(R.string.sure_share));
            CustomToast.getInstance(activity).show(promptContent, 1);
        } else {
            if (info != null && !TextUtils.isEmpty(info.getContent()))
                content = info.getContent();
            else
                content = activity.getString(R.string.mengkatt_description);
            // mTencent is created only in this branch and doShareToQzone reads its token, so
            // startShare depends on the constructor having reached this point.
            mTencent = Tencent.createInstance(Constant.AppKey.QQ_SHARE_APP_ID, activity);
            startShare();
        }
    }

    public void startShare() {
        final Bundle params = new Bundle();
        params.putString("title",
                activity.getString(R.string.mengkatt_tilte));
        params.putString("targetUrl", url);
        params.putString("summary", content);
        params.putString("appName",
                activity.getString(R.string.app_name));
        int mExtarFlag = 0x00, shareType = 1;
        params.putInt("cflag", mExtarFlag);
        params.putInt("req_type", shareType);
        ArrayList<String> imageUrls = new ArrayList<String>();
        // The image is passed under imageUrl as a string list, so the single path is wrapped in an
        // ArrayList.
        if (!TextUtils.isEmpty(localPath)) {
            imageUrls.add(localPath);
            params.putStringArrayList("imageUrl",
                    imageUrls);
        }
        doShareToQzone(params);
    }

    private void doShareToQzone(final Bundle params) {
        mQzoneShare = new QzoneShare(activity, mTencent.getQQToken());
        new Thread(new Runnable() {
            @Override
            public void run() {
                mQzoneShare.shareToQzone(activity, params, new IUiListener() {
                    @Override
                    public void onCancel() {
                        CustomToast.getInstance(activity).show(
                                activity.getString(R.string.errcode_cancel), 0);
                        // In unlock mode a cancel counts as a failed share: false is stored
                        // through the activity's app object and the activity is closed.
                        if (isUnlock) {
                            WXEntryActivity wxEntryActivity = (WXEntryActivity) activity;
                            wxEntryActivity.app.setShareResult(false);
                            wxEntryActivity.finish();
                        }
                    }

                    @Override
                    public void onError(UiError e) {
                        // The SDK's own error text is shown here rather than a string resource.
                        CustomToast.getInstance(activity).show(e.errorMessage, 0);
                        if (isUnlock) {
                            WXEntryActivity wxEntryActivity = (WXEntryActivity) activity;
                            wxEntryActivity.app.setShareResult(false);
                            wxEntryActivity.finish();
                        }
                    }

                    @Override
                    public void onComplete(Object response) {
                        CustomToast.getInstance(activity).show(
                                activity.getString(R.string.errcode_success), 0);
                        if (isUnlock) {
                            WXEntryActivity wxEntryActivity = (WXEntryActivity) activity;
                            wxEntryActivity.app.setShareResult(true);
                            wxEntryActivity.finish();
                        } else {
                            // Outside unlock mode, a score request is sent only when today's date
                            // string differs from the string stored under userTaskTab[3].
                            String dayTime = CommonTool.getcurrentTimeDate(0);
                            String shareTime = SharedPreferTool.getInstance()
                                    .getString(
                                            Constant.SharedPrefer.userTaskTab[3]);
                            int userId = BaseApplication.baseInstance().mUser
                                    .getUserId();
                            // A userId of -1 skips the request, and so does a stored value equal
                            // to dayTime, since the test is plain string equality; if both strings
                            // match, nothing is sent.
                            if (userId != -1
                                    && !dayTime.equals(shareTime)) {
                                // The request carries only the fixed score code and the current
                                // user's id.
                                RequestAddScore requestAddScore = new RequestAddScore();
                                requestAddScore
                                        .setScoreCode("04");
                                requestAddScore.setUserId(userId);
                                HttpRequests httpRequestsMethod = new HttpRequests();
                                httpRequestsMethod.clientAddScore(
                                        requestAddScore,
                                        3);
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
