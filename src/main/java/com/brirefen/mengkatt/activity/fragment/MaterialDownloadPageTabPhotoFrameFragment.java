/*
 * Shows a pull-to-refresh grid of photo frames fetched from the server page by page, and marks
 * frames already stored in the local database as downloaded. onCreateView must run first to find
 * the views; onActivityCreated then creates the view-state controller and adapter over the items
 * list, registers the unlock, exchange and delete broadcast receivers, and asks for the first page
 * only if NetStateHelper reports a connection. Pull-down and load-more send "refresh" or "load"
 * requests anchored on the first or last frame's id, and store which gesture ran in refreshMode
 * for finishLoading. The items list is given to the adapter once and then only changed in place,
 * each change followed by notifyDataSetChanged, until onDestroy clears and releases it.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.adapter.PhotoFrameAdapter2;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestPhotoFrameList;
import com.brirefen.mengkatt.pullAndPush.PullRefreshListener;
import com.brirefen.mengkatt.pullAndPush.PullToRefreshLayout;
import com.brirefen.mengkatt.pullAndPush.PullableGridView;
import com.brirefen.mengkatt.receiver.BroadcastReceiverOpration;
import com.brirefen.mengkatt.receiver.DeleteMaterialBroadReceiver;
import com.brirefen.mengkatt.unlockAndExchange.OneKeyUnlockReceiver;
import com.brirefen.mengkatt.unlockAndExchange.ShareUnlockReceiver;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.viewstate.ViewState;
import com.brirefen.mengkatt.viewstate.ViewStateController;
import com.brirefen.mengkatt.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class MaterialDownloadPageTabPhotoFrameFragment extends BaseFragement implements PullRefreshListener {

    RelativeLayout  networkView;
    PullToRefreshLayout refreshLayout;
    PullableGridView gridView;

    ViewStateController     viewStateManager;
    PhotoFrameAdapter2      adapter;

    BroadcastReceiverOpration  oneKeyUnlockOperation;
    BroadcastReceiverOpration  shareUnlockOperation;
    DeleteMaterialBroadReceiver    deleteReceiver;

    MaterialDownloadActivity    activity;
    BaseApplication             app;

    /**
     * The same list object the adapter receives in initViews; set to null in onDestroy, hence the
     * null checks in the readers below.
     */
    List<PhotoFrameInfo> items  = new ArrayList<>();
    /**
     * Starts at 0; onRefresh sets 1 and onLoadMore sets 2, and nothing resets it, so it reflects
     * the latest gesture.
     */
    int                     refreshMode     = 0;
    DbUtils                 database        = BaseApplication.db;
    /**
     * Given to the delete receiver; onDestroy removes everything queued on it.
     */
    Handler                 handler         = new PhotoFrameDownloadHandler(this);
    /**
     * Raised by reload so the next appendItems clears the list before adding.
     */
    boolean                 reloading       = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chartlet_lib_page_tab_photo_frame, container, false);

        refreshLayout = (PullToRefreshLayout)view.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(this);
        gridView = (PullableGridView)view.findViewById(R.id.content_view);
        networkView = (RelativeLayout)view.findViewById(R.id.phptoframe_fragment_network_view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These two fields must be set before initViews, registerReceivers and
        // requestPhotoFrameList read them.
        activity = (MaterialDownloadActivity)getActivity();

        app = (BaseApplication)getActivity().getApplication();

        initViews();

        // Relies on viewStateManager, which initViews has just created.
        setupViewStateCallback();

        registerReceivers();

        refreshLayout.setCanPush(false);

        // With no connection the DisConnect state is shown and no request is made.
        if (NetStateHelper.connected) {
            viewStateManager.setState(ViewState.Loading);
            requestPhotoFrameList("init", null);
        } else {
            viewStateManager.setState(ViewState.DisConnect);
        }
    }

    /**
     * Asks for the first page again; the next appendItems then swaps the list contents, e.g. 25
     * frames shown and 8 returned leaves 8.
     */
    public void reload() {
        reloading   = true;

        requestPhotoFrameList("init", null);
    }

    private void setupViewStateCallback() {
        viewStateManager.setListener(new PhotoFrameNetworkListener(this));
    }

    /**
     * The unlock and exchange receivers go through BroadcastReceiverOpration with their action
     * strings; the delete receiver is registered on the activity itself, and onDestroy removes
     * each through the same route.
     */
    private void registerReceivers() {
        // 一键解锁的广播
        OneKeyUnlockReceiver oneKeyUnlockReceiver = new OneKeyUnlockReceiver(new PhotoFrameUnlockRefresher(this));
        oneKeyUnlockOperation = new BroadcastReceiverOpration(this.getActivity(), oneKeyUnlockReceiver, "mengkatt.oneKeyUnlockBroadCast");
        oneKeyUnlockOperation.onRegister();

        // 用户分享兑换好友的广播
        ShareUnlockReceiver shareUnlockReceiver = new ShareUnlockReceiver(new PhotoFrameExchangeRefresher(this));
        shareUnlockOperation = new BroadcastReceiverOpration(this.getActivity(), shareUnlockReceiver, "mengkatt.shareUnlockBroadCast");
        shareUnlockOperation.onRegister();

        // 在素材管理中删除图片的广播
        deleteReceiver = new DeleteMaterialBroadReceiver(handler);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brirefen.mengkatt.DeleteChartletBroadReceiver");
        activity.registerReceiver(deleteReceiver, filter);
    }

    /**
     * Turns every isHave of "0" into "1" and redraws the grid; after onDestroy items is null and
     * nothing happens.
     */
    protected void updateHaveState() {
        if (items != null) {
            for (PhotoFrameInfo item : items) {
                if (item.getIsHave().equals("0")) {
                    item.setIsHave("1");
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors registerReceivers; the delete receiver is removed from the activity that
        // registered it.
        oneKeyUnlockOperation.onUnregister();
        shareUnlockOperation.onUnregister();

        viewStateManager.reset();

        if (deleteReceiver != null) activity.unregisterReceiver(deleteReceiver);

        if (items != null) {
            items.clear();
            items = null;
        }

        BaseApplication.baseInstance().setCloseShareDialogListener(null);
        // Removes pending messages so none are handled after teardown.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * networkView must already be found by onCreateView; the adapter is built over the items list
     * that appendItems later fills.
     */
    private void initViews() {
        FragmentManager fragmentManager = getChildFragmentManager();
        viewStateManager = new ViewStateController(getActivity(), networkView, fragmentManager);
        adapter  = new PhotoFrameAdapter2(activity, items);
        gridView.setAdapter(adapter);
    }

    /**
     * paramProperty is "init", "refresh" or "load" from the callers here, and
     * PhotoFrameListCallback receives the reply.
     */
    void requestPhotoFrameList(String paramProperty, String queryId) {
        RequestPhotoFrameList requestJigsawList = new RequestPhotoFrameList();
        requestJigsawList.setParamProperty(paramProperty);

        // A user id of -1 is left out of the request; any other id is sent as text, e.g. 57
        // becomes "57".
        if (app.mUser.getUserId() != -1) {
            requestJigsawList.setUserId(app.mUser.getUserId() + "");
        }

        // Null or empty query ids, as init requests pass, leave the field unset.
        if (!TextUtils.isEmpty(queryId)) requestJigsawList.setQueryId(queryId);

        (new HttpRequests(new PhotoFrameListCallback(this))).clientQueryPhotoFrameList(requestJigsawList);
    }

    /**
     * Each incoming frame found in the local table under its photo frame id with user_id -1 or the
     * current user's id is marked with download state 2. A DbException is printed and only leaves
     * that frame unmarked; the rest are still checked.
     */
    void appendItems(List<PhotoFrameInfo> newItems) {
        for (PhotoFrameInfo info : newItems) {
            try {
                if ((PhotoFrameInfo)database.findFirst(Selector.from(PhotoFrameInfo.class)
                        .where("photo_frame_id", "=", info.getPhotoFrameId())
                        .and("user_id", "in", new int[]{-1, app.mUser.getUserId()})) != null) {
                    info.setDownloadState(2);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        // A pending reload clears the list once and drops the flag, so later replies append again.
        if (reloading) {
            items.clear();
            reloading = false;
        }

        // Items are always appended at the end, whichever request type returned them.
        items.addAll(newItems);

        adapter.notifyDataSetChanged();
    }

    /**
     * isAppend is not read here; it is only passed on to PhotoFrameScrollTask together with
     * status.
     */
    void finishLoading(boolean status, boolean isAppend) {
        // With refreshMode 0 (initial load or reload) neither indicator is closed.
        if (refreshMode == 1) {
            refreshLayout.refreshFinish(0);
        } else if (refreshMode == 2) {
            refreshLayout.loadMoreFinish(0);
        }

        PhotoFrameScrollTask scrollTask = new PhotoFrameScrollTask(this, status, isAppend);
        refreshLayout.setHiddenBottomView(scrollTask);
    }

    void showViewState(boolean status) {
        // After Success has been set this method does nothing, so later failures produce no
        // message here.
        if (viewStateManager.state != ViewState.Success) {
            if (status) {
                viewStateManager.setState(ViewState.Success);
            } else {
                // A failure while frames are shown keeps them and shows a toast; a failure with an
                // empty list shows NoData.
                if (items != null && items.size() > 0) {
                    ToastHelper.getInstance(this.getActivity()).show(getString(R.string.request_fail), Toast.LENGTH_SHORT);
                } else {
                    viewStateManager.setState(ViewState.NoData);
                }
            }
        }
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////// Interface Override

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        // Recorded before the request so finishLoading closes the pull-down indicator.
        refreshMode = 1;
        if (items != null && items.size() > 0) {
            // The first frame's id anchors the refresh; with no frames an init request is sent
            // instead.
            requestPhotoFrameList("refresh", items.get(0).getPhotoFrameId());
        } else {
            requestPhotoFrameList("init", null);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        refreshMode = 2;
        if (items != null && items.size() > 0) {
            // The last frame's id anchors the next page, e.g. 20 frames send the id at index 19;
            // an empty list restarts with init.
            requestPhotoFrameList("load", items.get(items.size() - 1).getPhotoFrameId());
        } else {
            requestPhotoFrameList("init", null);
        }
    }
}
