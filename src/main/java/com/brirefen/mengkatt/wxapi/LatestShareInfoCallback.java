/*
 * Handles the reply to a latest-share-info HTTP request, then starts the share picked by type.
 * Type 1 builds a QzoneShareHelper with the local picture path, and type 2 calls shareToWeibo with
 * empty text. Any other type does nothing. On success the JSON is first parsed into
 * latestShareInfo; on failure the share uses whatever latestShareInfo already holds.
 */
package com.brirefen.mengkatt.wxapi;

import com.brirefen.mengkatt.activity.share.QzoneShareHelper;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondLatestShareInfo;

/* package */class LatestShareInfoCallback extends HttpCallback2 {
    final WXEntryActivity activity;
    final int type;

    LatestShareInfoCallback(WXEntryActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(String result) {
        RespondLatestShareInfo respond = Constant.gson.fromJson(result,
                RespondLatestShareInfo.class);
        activity.latestShareInfo = respond.getLatestShareInfo();
        if (type == 1) {
            new QzoneShareHelper(activity,
                    activity.localPicturePath, true, activity.latestShareInfo);
        } else if (type == 2) {
            activity.shareToWeibo("", true);
        }
    }

    @Override
    public void onFailure(String error) {
        // The share goes ahead even though the request failed, exactly as on success.
        if (type == 1) {
            new QzoneShareHelper(activity,
                    activity.localPicturePath, true, activity.latestShareInfo);
        } else if (type == 2) {
            activity.shareToWeibo("", true);
        }
    }
}
