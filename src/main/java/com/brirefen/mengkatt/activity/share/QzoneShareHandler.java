/*
 * Handles Qzone share results sent by QzoneShareListener on the handler's thread, where 24 means
 * success, 25 cancel and 26 failure, each shown as a short toast. When the share came from the
 * WeChat entry screen, the result is stored as true or false on that activity's app object and the
 * screen is closed. Otherwise a success may also request points through clientAddScore.
 */
package com.brirefen.mengkatt.activity.share;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestAddScore;
import com.brirefen.mengkatt.util.PhotoUtils;
import com.brirefen.mengkatt.util.PrefsManager;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.brirefen.mengkatt.wxapi.WXEntryActivity;

class QzoneShareHandler extends Handler {

    final QzoneShareHelper helper;

    QzoneShareHandler(QzoneShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 24://分享成功
                ToastHelper.getInstance(helper.activity).show(helper.activity.getString(R.string.errcode_success), Toast.LENGTH_SHORT);
                if (helper.fromWeChat) {
                    // The fromWeChat flag must only be set when the helper's activity is a
                    // WXEntryActivity, or this cast throws ClassCastException. The return skips
                    // the points logic below.
                    final WXEntryActivity wxEntryActivity = (WXEntryActivity) helper.activity;
                    wxEntryActivity.app.setShareResult(true);
                    wxEntryActivity.finish();
                    return;
                }
                //登录用户当天首次分享时增加积分
                String todayDate = PhotoUtils.formatDate(0);
                String prefDate = PrefsManager.getInstance().getString(Constant.SharedPrefer.userTaskTab[3]);
                int userId = BaseApplication.baseInstance().mUser.getUserId();
                // Points are requested only when userId is not -1 and the date stored under this
                // task's preference key differs from today's formatted date. This handler only
                // reads that date and never writes it.
                if (userId != -1 && !todayDate.equals(prefDate)) {
                    RequestAddScore requestAddScore = new RequestAddScore();
                    requestAddScore.setScoreCode("04");
                    requestAddScore.setUserId(userId);
                    new HttpRequests().clientAddScore(requestAddScore, 3);
                }
                break;
            case 25://取消分享
            case 26://分享失败
                // Cases 25 and 26 share this path; the message code decides whether the cancel
                // text or the failure text is shown.
                ToastHelper.getInstance(helper.activity).show(helper.activity.getString(msg.what == 25 ? R.string.errcode_cancel : R.string.errcode_fail), Toast.LENGTH_SHORT);
                // Cancel and error also return false to the WeChat flow and close it.
                if (helper.fromWeChat) {
                    final WXEntryActivity wxEntryActivity2 = (WXEntryActivity) helper.activity;
                    wxEntryActivity2.app.setShareResult(false);
                    wxEntryActivity2.finish();
                    return;
                }
                break;
        }
    }
}
