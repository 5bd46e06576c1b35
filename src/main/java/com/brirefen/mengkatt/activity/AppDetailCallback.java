/*
 * Parses the app detail response and shows the result on the detail screen.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondAppDetail;

class AppDetailCallback extends HttpCallback2 {

    final AppDetailActivity activity;

    AppDetailCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        RespondAppDetail respondAppDetail = Constant.gson.fromJson(t, RespondAppDetail.class);
        // appInfo is assigned even when the response holds no app, but the detail view is filled
        // only for a non-null result.
        activity.appInfo = respondAppDetail.getApp();
        if (activity.appInfo != null) {
            activity.showAppDetail();
        }
    }
}
