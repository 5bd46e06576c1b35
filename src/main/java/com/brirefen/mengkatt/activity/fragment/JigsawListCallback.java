/*
 * Handles a page of the jigsaw list. On success it appends the items, enables or disables
 * pull-to-load and ends the loading state. On failure it ends loading and shows the error view
 * state.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondJigsawList;

import java.util.ArrayList;

class JigsawListCallback extends HttpCallback2 {

    final MaterialDownloadPageTabJigsawFragment jigsawFragment;

    JigsawListCallback(MaterialDownloadPageTabJigsawFragment fragment) {
        super();
        jigsawFragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // Without an items list there is nothing to append to, so the reply is dropped before any
        // view is touched.
        if (null == jigsawFragment.items) {
            return;
        }

        LogUtils.e("拼图结果：" + result);
        RespondJigsawList respondJigsawList = Constant.gson.fromJson(result, RespondJigsawList.class);
        ArrayList<JigsawInfo> jigsawList = respondJigsawList.getJigsawList();
        jigsawFragment.showViewState(true);
        boolean isRefresh = false;
        if (jigsawList != null) {
            jigsawFragment.refreshLayout.setCanPush(true);
            // Measured before appending: with 20 items shown and 10 arriving, isRefresh is true,
            // which marks a later page rather than the first.
            isRefresh = jigsawFragment.items.size() > 0;
            jigsawFragment.appendItems(jigsawList);
        } else {
            // A null list stops further push-loading and shows the no-more-content toast.
            jigsawFragment.refreshLayout.setCanPush(false);
            jigsawFragment.activity.showShortToast(jigsawFragment.getString(R.string.noMoreContent));
        }
        jigsawFragment.finishLoading(isRefresh);
    }

    @Override
    public void onFailure(String error) {
        super.onFailure(error);
        jigsawFragment.finishLoading(false);
        jigsawFragment.showViewState(false);
    }

}
