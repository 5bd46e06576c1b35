/*
 * On a broadcast, requests the user's info from the server. It copies score, unlock flag and draw
 * count into the application's UserInfo and into PrefsManager, then broadcasts
 * "mengkatt.userInfoViewUpdateBroadCast". The isLogin extra picks the flow. The login flow takes
 * the id from the intent, also stores the icon URL and reports the outcome through
 * setReqUserInfoResult. The update flow uses the id of the application's current user. A user id
 * of -1 skips the request.
 */
package com.brirefen.mengkatt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.bean.UserInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.respond.RespondLoadUserInfo;
import com.brirefen.mengkatt.util.PrefsManager;

/**
 * desc:用户信息数据层更新,用来请求用户资源信息
 */

public class UserInfoDataUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        getUserInfo(context,intent);
    }

    public void getUserInfo(final Context context,Intent intent) {
        // A missing extra reads as false, so the update flow is the default.
        final boolean isLogin  = intent.getBooleanExtra("isLogin",false);
        final BaseApplication application = BaseApplication.baseInstance();
        //处理相关网络请求
        int userId;
        if (isLogin){ //登录流程
            // A missing userId extra gives -1, which skips the request at the check below.
            userId = intent.getIntExtra("userId",-1);
        }else{  //更新流程
            // The update flow needs application.mUser to be non-null at this point.
            userId = application.mUser.getUserId();
        }
        if (userId != -1) {
            // The id is sent to clientLoadUserInfo as a decimal string, so 42 becomes "42".
            new HttpRequests(new HttpCallback2() {
                @Override
                public void onSuccess(String res) {
                    RespondLoadUserInfo respondLoadUserInfo = Constant.gson.fromJson(res, RespondLoadUserInfo.class);
                    // If the parsed response or its user is null, nothing is stored and no
                    // view-update broadcast goes out.
                    if (respondLoadUserInfo != null && respondLoadUserInfo.getUser() != null){
                        final UserInfo mUser = application.mUser;
                        int score = respondLoadUserInfo.getUser().getUserScore();
                        int unlockFlag = respondLoadUserInfo.getUser().getUnlockFlag();
                        int drawTimes = respondLoadUserInfo.getUser().getDrawTimes();
                        mUser.setUserScore(score);
                        mUser.setUnlockFlag(unlockFlag);
                        mUser.setDrawTimes(drawTimes);
                        //若为登录流程,设置头像url,用户请求是否完成标志位
                        if (isLogin){ //若为登录流程,设置头像url,用户请求标志位
                            mUser.setIconUrl(respondLoadUserInfo.getUser().getIconUrl());
                            // Reports success with the icon URL; onFailure reports false with null
                            // instead.
                            application.setReqUserInfoResult(true,respondLoadUserInfo.getUser().getIconUrl());
                        }
                        // The unlock flag is saved under the key "userVIPFlag", next to the score
                        // and draw count.
                        PrefsManager options = PrefsManager.getInstance();
                        options.putInt2("userVIPFlag", unlockFlag);
                        options.putInt2("userScore",score);
                        options.putInt2("userDrawTimes",drawTimes);
                        //通知用户信息视图更新
                        Intent intent2 = new Intent();
                        // Any receiver registered for this action gets a signal to redraw the
                        // user's info from the values just stored.
                        intent2.setAction("mengkatt.userInfoViewUpdateBroadCast");
                        context.sendBroadcast(intent2);
                        LogUtils.i("解析财富结果：" + respondLoadUserInfo.toString());
                    }
                }
                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    // Only the login flow reports failure; the update flow keeps its earlier
                    // cached values.
                    if (isLogin) {
                        application.setReqUserInfoResult(false,null);
                    }
                }
            }).clientLoadUserInfo(userId + "");
        }
    }
}
