/*
 * Handles the server reply to a feedback submission. Success logs the parsed result, shows a
 * success toast and closes the feedback screen. Failure only shows a toast and leaves the screen
 * open.
 */
package com.brirefen.mengkatt.activity;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondResult;

/**
 * 主要功能:反馈的回调
 */
class FeedbackCallback extends HttpCallback2 {

    final UserFeedbackActivity activity;

    FeedbackCallback(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        // The parsed result is used only for logging, so any reply that reaches onSuccess is
        // treated as accepted.
        RespondResult result = Constant.gson.fromJson(t, RespondResult.class);
        LogUtils.i("解析结果："+result.toString());
        activity.showShortToast(activity.getString(R.string.feedback_success));
        activity.finish();
    }

    @Override
    public void onFailure(String t) {
        activity.showShortToast(activity.getString(R.string.feedback_failure));
    }
}
