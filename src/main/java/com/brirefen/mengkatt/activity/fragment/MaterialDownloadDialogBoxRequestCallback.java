/*
 * Processes the server response for a page of dialog boxes. The JSON is parsed with the shared
 * Gson instance. Returned entries are appended to the fragment and pull-up loading is enabled; if
 * none come back, pull-up loading is disabled and a toast is shown. The outcome is then reported
 * through updateViewState.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondDialogBoxList;

import java.util.List;

class MaterialDownloadDialogBoxRequestCallback
        extends HttpCallback2 {

    final MaterialDownloadPageTabDialogFragment fragment;

    MaterialDownloadDialogBoxRequestCallback(MaterialDownloadPageTabDialogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String jsonString) {

        super.onSuccess(jsonString);
        // When the fragment's dialogBoxes list is null, the response is dropped and no view state
        // is updated.
        if (null == fragment.dialogBoxes) {
            return;
        }
        RespondDialogBoxList obj = null;
        obj = Constant.gson.fromJson(jsonString, RespondDialogBoxList.class);
        List<DialogBoxInfo> dialogBoxList = obj.getDialogBoxList();

        // 设置上拉刷新
        fragment.configurePullView(true);
        boolean isSuccess = false;
        // 如果读取到数据,则更新Adapter,如果服务器没有更多数据,则不设置上拉刷新数据
        if (null != dialogBoxList) {
            fragment.refreshLayout.setCanPush(true);
            // Taken after appending, so it is true when items are shown after this response.
            fragment.appendDialogBoxes(dialogBoxList);
            isSuccess = fragment.dialogBoxes.size() > 0;
        } else {
            fragment.refreshLayout.setCanPush(false);
            fragment.activity.showShortToast(fragment
                    .getString(R.string.noMoreContent));

        }
        // 加载完成
        fragment.updateViewState(isSuccess);
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);

        // On failure the list is left untouched, and both the view state and the pull view are set
        // for the failed case.
        fragment.updateViewState(false);
        // 设置上拉刷新
        fragment.configurePullView(false);
    }
}
