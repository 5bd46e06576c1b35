/*
 * Handles the latest-topic reply. On success the parsed topic content replaces
 * activity.latestTopic and is used as the Weibo share text. On failure the share runs with empty
 * text. Both paths pass false as the second shareToWeibo argument.
 */
package com.brirefen.mengkatt.wxapi;

import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondLatestTopic;

/* package */class LatestTopicCallback extends HttpCallback2 {
    final WXEntryActivity activity;

    LatestTopicCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        RespondLatestTopic respond = Constant.gson.fromJson(result,
                RespondLatestTopic.class);
        // If the reply or its content info is missing, latestTopic keeps its previous value and is
        // still shared.
        if (respond != null && respond.getContentInfo() != null) {
            activity.latestTopic = respond.getContentInfo().getContent();
        }
        activity.shareToWeibo(activity.latestTopic, false);
    }

    @Override
    public void onFailure(String error) {
        activity.shareToWeibo("", false);
    }
}
