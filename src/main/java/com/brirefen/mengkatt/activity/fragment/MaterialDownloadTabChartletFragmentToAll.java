/*
 * Shows one tab of downloadable chartlet groups as a pull-to-refresh list with a header view, and
 * opens a detail screen when a group is picked. The list kind comes from the fragment arguments
 * and picks one of four server queries in requestGroups. After the view exists, onActivityCreated
 * must run the setup in order: adapter and view-state controller, listeners, then broadcast
 * receivers that report to the shared handler, and finally the delayed first load. Server results
 * go to a ChartletListCallback bound to this fragment. appendGroups marks groups already stored
 * locally as downloaded and merges them into chartletGroups, the list the adapter reads.
 */
package com.brirefen.mengkatt.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.ChartletDetailActivity;
import com.brirefen.mengkatt.activity.MaterialDownloadActivity;
import com.brirefen.mengkatt.adapter.ChartletGroupAdapter;
import com.brirefen.mengkatt.adapter.ChartletGroupViewHolder;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestChartletGroupList;
import com.brirefen.mengkatt.pullAndPush.PullRefreshListener;
import com.brirefen.mengkatt.pullAndPush.PullToRefreshLayout;
import com.brirefen.mengkatt.pullAndPush.PullableListView;
import com.brirefen.mengkatt.receiver.DeleteMaterialBroadReceiver;
import com.brirefen.mengkatt.receiver.UserOperationDownloadStateBroadReceiver;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.viewstate.ViewState;
import com.brirefen.mengkatt.viewstate.ViewStateController;
import com.brirefen.mengkatt.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MaterialDownloadTabChartletFragmentToAll extends BaseFragement implements PullRefreshListener {
    RelativeLayout networkView;
    ImageView noDataImage;
    PullableListView contentListView;

    ViewStateController viewStateManager;
    ChartletGroupAdapter adapter;

    PullToRefreshLayout refreshLayout;
    BaseApplication application;
    Activity activity;

    DeleteMaterialBroadReceiver deleteReceiver;
    UserOperationDownloadStateBroadReceiver downloadStateReceiver;
    /**
     * Shared by reference with ChartletGroupAdapter, so it is changed in place and followed by
     * notifyDataSetChanged, never swapped out. onDestroy sets it to null, which is why the later
     * methods check for null.
     */
    List<ChartletGroupInfo> chartletGroups = new ArrayList<ChartletGroupInfo>();
    DbUtils db = BaseApplication.db;

    boolean autoScroll;

    int lastPosition;
    // 1：下拉刷新，2：上拉加载
    int refreshMode = 0;
    int chartletType;
    /**
     * Makes sure the delayed first load is scheduled only once per fragment instance, even if
     * onActivityCreated runs again.
     */
    boolean initialized;
    /**
     * Set by reload so the next appendGroups call replaces the list instead of adding to it.
     * appendGroups clears it again once it has done so.
     */
    boolean initLoading = false;
    /**
     * Index into chartletGroups of the group last opened through openGroupAt. It is -1 until one
     * is opened.
     */
    public int selectedPosition = -1;
    /**
     * The download-state and delete receivers are built with this handler, the first load is
     * posted to it, and onDestroy clears all of its pending work.
     */
    Handler handler = new ChartletHandler(this);

    ImageView scrollTopImage;

    public TextView chartletSetsText;

    /**
     * A chartletType of -1 stays in place when no arguments are given, and in requestGroups it
     * selects the full group list query.
     */
    public MaterialDownloadTabChartletFragmentToAll() {
        this.chartletType = -1;
        this.initialized = false;
        this.autoScroll = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chartlet_lib_page_tab_material_all, container, false);

        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        contentListView = (PullableListView) rootView.findViewById(R.id.content_view);
        networkView = (RelativeLayout) rootView.findViewById(R.id.material_fragment_network_view);
        noDataImage = (ImageView) rootView.findViewById(R.id.no_exchange_data);

        scrollTopImage = (ImageView) rootView.findViewById(R.id.material_fragment_iv_scroll_top);

        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The header takes list position 0, so group i sits at list position i + 1.
        // updateGroupState and scrollToOffset depend on this offset.
        View headView = mInflater.inflate(R.layout.item_chartlet_downoad_headview, null);

        chartletSetsText = (TextView) headView.findViewById(R.id.tv_chartlet_sets);
        contentListView.addHeaderView(headView);

        // 头部背景设为半透明
        LinearLayout headLinear = (LinearLayout) headView;
        // An alpha of 153 out of 255 gives about 60% opacity. It is applied to the header's first
        // and third children only, and both must have a background or this throws.
        headLinear.getChildAt(0).getBackground().setAlpha(153);
        headLinear.getChildAt(2).getBackground().setAlpha(153);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // db is the static BaseApplication.db shared across the app, so these settings affect
        // every user of it.
        db.configAllowTransaction(true);
        db.configDebug(true);
        refreshLayout.setOnRefreshListener(this);
        activity = getActivity();
        application = (BaseApplication) activity.getApplication();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, chartletType keeps the -1 set by the constructor.
            chartletType = bundle.getInt(Constant.ChartletDownloadType.CHARTLET_TYPE_KEY);
        }
        initAdapter();

        bindListeners();

        registerReceivers();

        // Load-more is turned off while the list is empty, since onLoadMore needs a last group id
        // to continue from.
        if (!activity.isFinishing() && chartletGroups.size() <= 0) {
            refreshLayout.setCanPush(false);
        }

        // The first load is only scheduled when NetStateHelper reports a connection. Offline, the
        // controller shows the disconnected state, and ChartletNetworkListener takes over from
        // there.
        if (NetStateHelper.connected) {
            if (!initialized) {
                postInitialLoad();
                initialized = true;
            } else if (!activity.isFinishing() && (chartletGroups.size() <= 0)) {
                showLoadResult(chartletType);
            }
        } else {
            viewStateManager.setState(ViewState.DisConnect);
        }
    }

    // 根据滚动偏移量算出对应的条目并打开其详情
    public void scrollToOffset(float offset) {
        // Child 1 is the first row after the header while the list is at the top, and it serves
        // only to measure a row height. Every row is assumed to be equally tall.
        View view = contentListView.getChildAt(1);
        if (view != null) {
            int itemHeight = view.getHeight();

            if (contentListView.getFirstVisiblePosition() == 0) {
                int headChartletSetsTextHeight = ((LinearLayout) chartletSetsText.getParent()).getHeight();
                if (offset > headChartletSetsTextHeight) {// 偏移量超过头部高度时才计算条目位置
                    // Example: header height 120, row height 200, offset 520 gives (520 - 120) /
                    // 200 = 2, which opens chartletGroups.get(2).
                    int position = (int) ((offset - headChartletSetsTextHeight) / itemHeight);
                    openGroupAt(position, null);
                }
            } else {
                if (offset > itemHeight) {
                    int position = (int) (offset / itemHeight);
                    openGroupAt(position, null);
                }
            }
        }

    }

    /**
     * For the exchanged tab (type 2) an empty result keeps the Success state and shows the no-data
     * image over it. Every other tab switches to the NoData state.
     */
    void showLoadResult(int chartletType) {
        // 2：已兑换
        if (chartletType == 2) {
            viewStateManager.setState(ViewState.Success);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            viewStateManager.setState(ViewState.NoData);
        }
    }

    /**
     * The action strings must match the ones the senders broadcast exactly. Both receivers are
     * unregistered in onDestroy using the same activity they were registered with.
     */
    private void registerReceivers() {
        downloadStateReceiver = new UserOperationDownloadStateBroadReceiver(handler);
        IntentFilter downloadStateFilter = new IntentFilter();
        downloadStateFilter.addAction("com.brirefen.mengkatt.receiver.DownloadProgressBroadReceiver");
        activity.registerReceiver(downloadStateReceiver, downloadStateFilter);

        deleteReceiver = new DeleteMaterialBroadReceiver(handler);
        IntentFilter deleteFilter = new IntentFilter();
        deleteFilter.addAction("com.brirefen.mengkatt.DeleteChartletBroadReceiver");
        activity.registerReceiver(deleteReceiver, deleteFilter);

    }

    /**
     * Runs ChartletAllRetryTask after 500 ms on the fragment handler. If the fragment is destroyed
     * first, removeCallbacksAndMessages drops the task.
     */
    private void postInitialLoad() {
        this.handler.postDelayed(new ChartletAllRetryTask(this), 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewStateManager != null) {
            viewStateManager.reset();
        }


        if (downloadStateReceiver != null) {
            activity.unregisterReceiver(downloadStateReceiver);
        }

        if (deleteReceiver != null) {
            activity.unregisterReceiver(deleteReceiver);
        }

        // Anything still pending on the handler after this point sees a null list, which the null
        // checks in updateGroupState and the refresh handlers allow for.
        if (chartletGroups != null) {
            chartletGroups.clear();
            chartletGroups = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    private void bindListeners() {
        viewStateManager.setListener(new ChartletNetworkListener(this));
        scrollTopImage.setOnClickListener(new ScrollToTopClickListener(this));
        // The exchanged tab (type 2) gets no touch or scroll listeners, so ScrollToTop is the only
        // scroll behaviour it has.
        if (chartletType != 2) {
            contentListView.setOnTouchListener(new ListTouchListener(this));
            contentListView.setOnScrollListener(new ListScrollListener(this));
        }

    }

    /**
     * Runs only when the header row is at the top of the list and the host is
     * MaterialDownloadActivity. It then shows the activity's tab area and turns autoScroll back
     * on.
     */
    final void showActivityTab() {
        if ((contentListView.getFirstVisiblePosition() == 0) && (this.activity instanceof MaterialDownloadActivity)) {
            MaterialDownloadActivity materialDownloadActivity = (MaterialDownloadActivity) this.activity;
            materialDownloadActivity.setFragmentVisibility(true);
            this.autoScroll = true;
        }
    }

    /**
     * When scrolled is true, autoScroll is turned off and the list scrolls towards a fixed low
     * position picked from how far back the target is. When scrolled is false, only autoScroll is
     * turned back on.
     */
    public void smoothScrollToGroup(int firstVisibleItem, int position, boolean scrolled) {
        contentListView.setSlipping(true);
        if (scrolled) {
            this.autoScroll = false;
            int deltaPosition = position - firstVisibleItem;

            int scrollPosition;
            // 根据位置差选出滚动的目标位置
            if (deltaPosition > -30) {
                scrollPosition = 3;
            } else {
                if (deltaPosition <= -30 && deltaPosition <= -50) {
                    if (deltaPosition <= -50 && deltaPosition <= -100) {
                        if (deltaPosition <= -100 && deltaPosition <= -150) {
                            if (deltaPosition < -100 && deltaPosition <= -150) {
                                scrollPosition = 15;
                            } else {
                                scrollPosition = 18;
                            }
                        } else {
                            scrollPosition = 12;
                        }
                    } else {
                        scrollPosition = 10;
                    }
                } else {
                    scrollPosition = 8;
                }
            }
            contentListView.smoothScrollToPosition(scrollPosition);
        } else {
            this.autoScroll = true;
        }
    }

    /**
     * Updates a group after a download, exchange or delete event reported through the handler.
     * updateType 1 marks one group as owned (score "0", isHave "1"), 2 marks every group that way,
     * and 3 marks one group as downloaded.
     */
    final void updateGroupState(int downloadType, int sourceIndex,
                                ChartletGroupInfo foundGroupInfo, int updateType) {
        // When the event came from a different list type, or sourceIndex is outside this list, the
        // index cannot be used. The group is then found by matching its chartletGroupId.
        if ((downloadType != foundGroupInfo.getChartletDownloadType())
                || (chartletGroups == null)
                || (chartletGroups.size() <= sourceIndex)) {
            if (updateType != 2) {
                Iterator<ChartletGroupInfo> groupIterator = chartletGroups.iterator();
                while (groupIterator.hasNext()) {
                    ChartletGroupInfo group = groupIterator.next();
                    if (group.getChartletGroupId().equals(foundGroupInfo.getChartletGroupId())) {
                        if (updateType == 1) {
                            group.setGroupScore("0");
                            group.setIsHave("1");
                            return;
                        } else if (updateType == 3) {
                            group.setDownload(true);
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                }
            } else {
                Iterator<ChartletGroupInfo> iterator = chartletGroups.iterator();
                while (iterator.hasNext()) {
                    ChartletGroupInfo group = iterator.next();
                    group.setGroupScore("0");
                    group.setIsHave("1");
                }
                adapter.notifyDataSetChanged();
                return;
            }
        } else {
            // The event's index is valid here. If the row is on screen, its holder is updated
            // directly so the downloaded label appears without rebinding the whole list.
            int startPosition = contentListView.getFirstVisiblePosition();
            int endPosition = contentListView.getLastVisiblePosition();

            // sourceIndex + 1 converts the data index into a list position that accounts for the
            // header. Example: sourceIndex 4 with first visible position 3 gives list position 5,
            // which is child 2.
            if ((sourceIndex + 1 >= startPosition)
                    && (sourceIndex + 1 <= endPosition)) {
                View view = contentListView.getChildAt(sourceIndex + 1
                        - startPosition);
                Object tag = view.getTag();
                if ((tag instanceof ChartletGroupViewHolder)) {
                    ChartletGroupViewHolder holder = (ChartletGroupViewHolder) tag;
                    if ((holder != null) && (updateType == 3)
                            && (holder.downloadedText != null)) {
                        holder.downloadedText.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Only updateType 2 calls notifyDataSetChanged here. Types 1 and 3 change the data
            // only, and the on-screen row for type 3 was already updated above.
            if (updateType == 1) {
                chartletGroups.get(sourceIndex).setGroupScore("0");
                chartletGroups.get(sourceIndex).setIsHave("1");
            } else if (updateType == 2) {
                Iterator<ChartletGroupInfo> iterator = chartletGroups.iterator();
                while (iterator.hasNext()) {
                    ChartletGroupInfo group = iterator.next();
                    group.setGroupScore("0");
                    group.setIsHave("1");
                }
                adapter.notifyDataSetChanged();
            } else if (updateType == 3) {
                chartletGroups.get(sourceIndex).setDownload(true);
            }

        }
    }

    /**
     * Hides the no-data image and sends an "init" request. Setting initLoading makes the response
     * replace the current list instead of adding to it.
     */
    public void reload() {
        noDataImage.setVisibility(View.GONE);
        initLoading = true;
        requestGroups("init", null);
    }

    /**
     * Each group is checked against the local ChartletGroupInfo table, with user_id -1 or the
     * current user's id. A match sets the download flag. If a lookup fails, the error is only
     * printed and that group stays unmarked.
     */
    void appendGroups(List<ChartletGroupInfo> groups) {
        for (ChartletGroupInfo group : groups) {
            try {
                ChartletGroupInfo containGroup = this.db
                        .findFirst(Selector
                                .from(ChartletGroupInfo.class)
                                .where("chartlet_group_id", "=",
                                        group.getChartletGroupId())
                                .and("user_id", "in",
                                        new int[]{-1,
                                                application.mUser.getUserId()}));
                if (containGroup != null) {
                    group.setDownload(true);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // The list is cleared after the database checks and just before the add, so the adapter
        // goes from the old list to the new one with a single notify.
        if (initLoading) {
            chartletGroups.clear();
            initLoading = false;
        }
        chartletGroups.addAll(groups);
        adapter.notifyDataSetChanged();
    }

    /**
     * The Loading state is shown only when the activity is live, the network is up and nothing has
     * been loaded yet. The adapter is given chartletGroups itself, not a copy.
     */
    private void initAdapter() {
        FragmentManager supportFragmentManager = this.getChildFragmentManager();
        viewStateManager = new ViewStateController(getActivity(), networkView, supportFragmentManager);
        if (!activity.isFinishing() && NetStateHelper.connected && chartletGroups.size() <= 0) {
            viewStateManager.setState(ViewState.Loading);
        }
        adapter = new ChartletGroupAdapter(this.activity, chartletGroups);
        contentListView.setAdapter(adapter);
        contentListView
                .setOnItemClickListener(new ChartletItemClickListener(this));
    }

    /**
     * position is a data index into chartletGroups, without the header offset. An empty or null
     * list sends a null group to openDetail.
     */
    void openGroupAt(int position, String queryId) {
        this.selectedPosition = position;
        ChartletGroupInfo groupInfo = null;
        if ((chartletGroups != null) && (!chartletGroups.isEmpty())) {
            groupInfo = chartletGroups.get(position);
            groupInfo.setCurrentPosition(position);
            groupInfo.setChartletDownloadType(chartletType);
        }
        openDetail(groupInfo, queryId);
    }

    /**
     * The isSendBroadReceiver flag is true only when a group is given and the host is
     * MaterialDownloadActivity with hasIndexExtra set and currentTab 0.
     */
    private void openDetail(ChartletGroupInfo groupInfo, String queryId) {
        boolean sendBroadReceiver = (groupInfo != null)
                && (this.activity instanceof MaterialDownloadActivity)
                && (((MaterialDownloadActivity) this.activity).hasIndexExtra)
                && (((MaterialDownloadActivity) this.activity).currentTab == 0);

        Intent intent = new Intent(this.activity, ChartletDetailActivity.class);


        intent.putExtra("isSendBroadReceiver", sendBroadReceiver);
        intent.putExtra("chartletGroupInfo", groupInfo);
        // groupId is added only when there is no group object and queryId is not empty. In that
        // case the detail screen has just the id to work from.
        if (!(groupInfo != null || TextUtils.isEmpty(queryId))) {
            intent.putExtra("groupId", queryId);
        }
        this.activity.startActivity(intent);
    }

    /**
     * Searches the loaded groups for the id. If none matches, the detail screen opens with only
     * the id.
     */
    public void openGroupById(String queryId) {
        int groupIndex = -1;
        for (int i = 0; i < chartletGroups.size(); i++) {
            if (queryId.equals(chartletGroups.get(i).getChartletGroupId())) {
                groupIndex = i;
                break;
            }
        }
        if (groupIndex != -1) {
            openGroupAt(groupIndex, null);
        } else {
            openDetail(null, queryId);
        }
    }

    /**
     * responseProperty is one of "init", "refresh" or "load". It goes into the request and also
     * into the callback so the response can be handled for that mode.
     */
    void requestGroups(String responseProperty, String queryId) {
        RequestChartletGroupList requestChartletGroupList = new RequestChartletGroupList();
        requestChartletGroupList.setParamProperty(responseProperty);
        // A user id of -1 means no user id is sent with the request.
        if (application.mUser.getUserId() != -1) {
            requestChartletGroupList.setUserId(application.mUser.getUserId()
                    + "");
        }
        if (!TextUtils.isEmpty(queryId)) {
            requestChartletGroupList.setQueryId(queryId);
        }
        HttpRequests httpRequests = new HttpRequests(new ChartletListCallback(
                this, responseProperty));

        // -1 selects the full list, 0 the free list, 1 the VIP list and 2 the exchanged list. Any
        // other type sends no request, so no callback ever arrives.
        switch (chartletType) {
            case -1:
                httpRequests
                        .clientQueryChartletGroupList(requestChartletGroupList);
                break;
            case 0:
                httpRequests
                        .clientQueryFreeChartletGroupList(requestChartletGroupList);
                break;
            case 1:
                httpRequests
                        .clientQueryVipChartletGroupList(requestChartletGroupList);
                break;
            case 2:
                httpRequests
                        .clientQueryExchangedChartletGroupList(requestChartletGroupList);
                break;
            default:
                break;
        }
    }

    /**
     * refreshMode 1 closes the pull-down indicator and 2 closes the load-more indicator. With 0,
     * used for the first load, neither is closed and only the bottom view callback is set.
     */
    void finishRefresh(boolean success) {
        if (refreshMode == 1) {
            refreshLayout.refreshFinish(0);
        } else if (refreshMode == 2) {
            refreshLayout.loadMoreFinish(0);
        }
        refreshLayout.setHiddenBottomView(new ScrollLoadCallback(this, success));
    }

    /**
     * Does nothing once the state is already Success. On failure with groups already shown, it
     * shows a toast and keeps the list. On failure with nothing loaded, it shows the empty state.
     */
    void showRequestResult(boolean viewVisible) {
        if (viewStateManager.state != ViewState.Success) {
            if (viewVisible) {
                viewStateManager.setState(ViewState.Success);
            } else {
                if (chartletGroups != null && chartletGroups.size() > 0) {
                    ToastHelper.getInstance(getActivity()).show(
                            getString(R.string.request_fail), Toast.LENGTH_SHORT);
                    return;
                }
                showLoadResult(chartletType);
            }
        }
    }

    /**
     * Sends the first group's id with "refresh" so the server can return newer groups. With
     * nothing loaded, it falls back to a full "init" request.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refreshMode = 1;
        if (chartletGroups != null && chartletGroups.size() > 0) {
            requestGroups("refresh", chartletGroups.get(0).getChartletGroupId());
        } else {
            requestGroups("init", null);
        }
    }

    /**
     * Sends the last group's id with "load" so the server can continue after it. With nothing
     * loaded, it falls back to "init".
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        refreshMode = 2;
        if (chartletGroups != null && chartletGroups.size() > 0) {
            requestGroups("load", chartletGroups.get(chartletGroups.size() - 1).getChartletGroupId());
        } else {
            requestGroups("init", null);
        }
    }
}
