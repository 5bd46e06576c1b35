/*
 * Handles a page of the photo frame list. Success appends any returned frames and toggles
 * pull-to-load; failure ends loading and shows the error state. Unlike the jigsaw callback it
 * shows no toast itself. The second finishLoading argument is false on success and true on
 * failure.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondPhotoFrameList;

import java.util.List;

class PhotoFrameListCallback extends HttpCallback2 {

    final MaterialDownloadPageTabPhotoFrameFragment photoFrameFragment;

    PhotoFrameListCallback(MaterialDownloadPageTabPhotoFrameFragment fragment) {
        super();
        photoFrameFragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The reply is dropped before parsing when the fragment has no item list.
        if (null == photoFrameFragment.items) {
            return;
        }

        RespondPhotoFrameList respondPhotoFrameList = Constant.gson.fromJson(result, RespondPhotoFrameList.class);
        List<PhotoFrameInfo> photoFrameList = respondPhotoFrameList.getPhotoFrameList();
        photoFrameFragment.showViewState(true);
        boolean isRefresh = false;
        if (photoFrameList != null) {
            photoFrameFragment.refreshLayout.setCanPush(true);
            // True when frames were already listed, so 15 shown plus 15 arriving counts as a later
            // page.
            isRefresh = photoFrameFragment.items.size() > 0;
            photoFrameFragment.appendItems(photoFrameList);
        } else {
            photoFrameFragment.refreshLayout.setCanPush(false);
        }
        photoFrameFragment.finishLoading(isRefresh, false);
    }

    @Override
    public void onFailure(String error) {
        super.onFailure(error);
        photoFrameFragment.finishLoading(false, true);
        photoFrameFragment.showViewState(false);
    }

}
