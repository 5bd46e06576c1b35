/*
 * Lists the dialog boxes offered by the server in a pull-to-refresh grid and marks those already
 * in the local database as downloaded. onActivityCreated builds the view-state controller and
 * adapter, registers the unlock and delete receivers, and sends an "init" request when the network
 * is up. Pulling down sends a "refresh" request and pulling up sends a "load" request, anchored on
 * the first or last item's id. The adapter wraps the dialogBoxes field itself, so results only
 * have to change that list and notify. appendDialogBoxes, configurePullView and updateViewState
 * are never called inside this class; they are package-visible.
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
import com.brirefen.mengkatt.adapter.DialogBoxAdapter2;
import com.brirefen.mengkatt.bean.DialogBoxInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestDialogBoxList;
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

/**
 * Material download tab that lists dialog boxes.
 */
public class MaterialDownloadPageTabDialogFragment extends BaseFragement implements
		PullRefreshListener {

	PullToRefreshLayout refreshLayout;

	PullableGridView gridView;

	RelativeLayout networkView;

	ViewStateController viewStateManager;

	DialogBoxAdapter2 adapter;

	MaterialDownloadActivity activity;
	BaseApplication app;

	/**
	 * The adapter receives this very instance in initAdapter, so changes must be made to this list
	 * in place for the grid to show them.
	 */
	List<DialogBoxInfo> dialogBoxes = new ArrayList<DialogBoxInfo>();
	// 0: none, 1: pull-down refresh, 2: load more
	int pullMode = 0;
	DbUtils db = BaseApplication.db;

	BroadcastReceiverOpration oneKeyUnlockOperation;
	BroadcastReceiverOpration shareUnlockOperation;
	DeleteMaterialBroadReceiver deleteMaterialReceiver;

	Handler handler = new MaterialDownloadDialogBoxHandler(this);
	/**
	 * Set by reloadInit so that the next appendDialogBoxes replaces the list instead of appending
	 * to it; appendDialogBoxes resets it after that one use.
	 */
	boolean initRequested = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chartlet_lib_page_tab_dialog,
				container, false);
		refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(this);
		gridView = (PullableGridView) view.findViewById(R.id.content_view);
		networkView = (RelativeLayout) view.findViewById(R.id.dialog_fragment_network_view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (MaterialDownloadActivity) getActivity();
		app = (BaseApplication) getActivity().getApplication();
		// initAdapter creates viewStateManager, so it must run before setViewStateListener and the
		// setState calls below; activity must be assigned first because registerReceivers uses it.
		initAdapter();
		setViewStateListener();

		registerReceivers();

		// Pulling up to load more is switched off from the start.
		refreshLayout.setCanPush(false);
		if(NetStateHelper.connected){
			viewStateManager.setState(ViewState.Loading);
			requestList("init", null);
		}else{
			viewStateManager.setState(ViewState.DisConnect);
		}
	}
	public void reloadInit() {
		// The next response replaces the list. Unlike onActivityCreated, this sends the request
		// without checking the network first.
		initRequested = true;
		requestList("init", null);
	}
	/**
	 * 设置网络状态视图监听器
	 */
	private void setViewStateListener() {
		viewStateManager.setListener(new MaterialDownloadLoadStateListener(this));
	}

	private void registerReceivers(){
		OneKeyUnlockReceiver unlockReceiver = new OneKeyUnlockReceiver(new MaterialDownloadUnlockListener(this));
		oneKeyUnlockOperation = new BroadcastReceiverOpration(getActivity(), unlockReceiver, "mengkatt.oneKeyUnlockBroadCast");
		oneKeyUnlockOperation.onRegister();

		ShareUnlockReceiver shareUnlockReceiver = new ShareUnlockReceiver(new MaterialDownloadDialogBoxUnlockListener(this));
		shareUnlockOperation = new BroadcastReceiverOpration(getActivity(), shareUnlockReceiver, "mengkatt.shareUnlockBroadCast");
		shareUnlockOperation.onRegister();

		deleteMaterialReceiver = new DeleteMaterialBroadReceiver(handler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.brirefen.mengkatt.DeleteChartletBroadReceiver");
		activity.registerReceiver(deleteMaterialReceiver, intentFilter);
	}
	
	public void markAllHave(){
		if(dialogBoxes != null){
			for(DialogBoxInfo dialogBox : dialogBoxes){
				// Only "0" entries change to "1"; any other value is left alone, and the grid is
				// redrawn once after the loop.
				if(dialogBox.getIsHave().equals("0")){
					dialogBox.setIsHave("1");
				}
			}
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Undoes what registerReceivers and onActivityCreated set up, then clears the
		// application's share-dialog listener and drops pending handler messages so nothing calls
		// back into the destroyed fragment.
		oneKeyUnlockOperation.onUnregister();
		shareUnlockOperation.onUnregister();
		viewStateManager.reset();
		if(deleteMaterialReceiver != null){
			activity.unregisterReceiver(deleteMaterialReceiver);
		}
		if(dialogBoxes != null){
			dialogBoxes.clear();
			dialogBoxes = null;
		}
		BaseApplication.baseInstance().setCloseShareDialogListener(null);
		handler.removeCallbacksAndMessages(null);
	}

	private void initAdapter() {
		// Create view state manager.
		FragmentManager fmgr = this.getChildFragmentManager();
		viewStateManager = new ViewStateController(getActivity(), networkView, fmgr);

		// Create adapter.
		adapter = new DialogBoxAdapter2(activity, dialogBoxes);
		gridView.setAdapter(adapter);
	}

	final void requestList(String para, String id) {
		RequestDialogBoxList params = new RequestDialogBoxList();
		params.setParamProperty(para);
		// A user id of -1 leaves the user parameter unset; any other id is sent as a decimal
		// string, so 42 becomes "42".
		if(app.mUser.getUserId() != -1){
			params.setUserId(""+app.mUser.getUserId());
		}
		// The anchor id is sent only when it is non-empty, which means for refresh and load
		// requests; "init" passes null.
		if (!TextUtils.isEmpty(id)) {
			params.setQueryId(id);
		}
		new HttpRequests(new MaterialDownloadDialogBoxRequestCallback(this)).clientQueryDialogBoxList(params);
	}

	void appendDialogBoxes(List<DialogBoxInfo> dialogBoxes){
		for(DialogBoxInfo info:dialogBoxes){
			//判断当前ID是否已下载
			DialogBoxInfo infoDBInfo;
			try {
				// A match stored under the current user or under user id -1 counts as downloaded
				// and sets the item's download state to 2; a database error on one item is logged
				// and the loop moves on.
				infoDBInfo = db.findFirst(Selector.from(DialogBoxInfo.class).where("dialog_box_id", "=", info.getDialogBoxId()).and("user_id", "in", new int[]{-1,app.mUser.getUserId()}));
				if(infoDBInfo != null){
					info.setDownloadState(2);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		// The parameter shadows the field, so this.dialogBoxes is the shown list. For example,
		// with 20 items shown a response of 10 makes 30, but after reloadInit a response of 15
		// leaves exactly 15.
		if(initRequested){
			this.dialogBoxes.clear();
			initRequested = false;
		}
		this.dialogBoxes.addAll(dialogBoxes);
		adapter.notifyDataSetChanged();
	}

	void configurePullView(boolean callTthPull) {
		// pullMode decides which gesture to finish: 1 ends the pull-down refresh, 2 ends
		// load-more, and 0 ends neither; both finish calls are given 0.
		if (pullMode == 1) {
			refreshLayout.refreshFinish(0);
		} else if (pullMode == 2) {
			refreshLayout.loadMoreFinish(0);
		}
		refreshLayout.setHiddenBottomView(new MaterialDownloadScrollCallback(this, callTthPull));
	}

	void updateViewState(boolean isSuccess) {
		// Acts only until the state first becomes Success, and after that failed requests change
		// nothing here. Before then, a failure shows a toast if items are already listed and the
		// NoData state if none are.
		if (viewStateManager.state != ViewState.Success) {
			if (isSuccess) {
				viewStateManager.setState(ViewState.Success);
			} else {
				if (dialogBoxes != null && dialogBoxes.size() > 0) {
					ToastHelper.getInstance(getActivity()).show(getString(R.string.request_fail), Toast.LENGTH_SHORT);
				} else {
					viewStateManager.setState(ViewState.NoData);
				}
			}
		}
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pullMode = 1;
		// A refresh is anchored on the first item's id; with no items it falls back to a full init
		// request.
		if (dialogBoxes != null && dialogBoxes.size() > 0) {
			requestList("refresh",
					dialogBoxes.get(0).getDialogBoxId());
		} else {
			requestList("init", null);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullMode = 2;
		// Load-more is anchored on the last item's id, for example index 29 when 30 items are
		// shown; an empty list falls back to init.
		if (dialogBoxes != null && dialogBoxes.size() > 0) {
			requestList("load", dialogBoxes.get(dialogBoxes.size() - 1)
					.getDialogBoxId());
		} else {
			requestList("init", null);
		}
	}
}
