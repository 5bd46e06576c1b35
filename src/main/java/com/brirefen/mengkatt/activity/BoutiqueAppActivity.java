/*
 * Shows a pull-to-refresh list of apps fetched from a server and keeps it in step with refresh and
 * load-more gestures. onCreate registers a package-change receiver on the shared handler, builds
 * the list and the view-state controller, and, when online, shows Loading and posts the first
 * fetch 600 ms later. requestApps sends a request for one page. loadAppList parses a JSON page,
 * merges it into the adapter and calls finishRefresh. loadType is set by onRefresh or onLoadMore
 * and decides whether a page goes to the front or the end, and which gesture indicator is
 * finished.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.BoutiqueAppAdapter;
import com.brirefen.mengkatt.bean.AppInfo;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestAppsList;
import com.brirefen.mengkatt.http.bean.respond.RespondAppsList;
import com.brirefen.mengkatt.pullAndPush.PullRefreshListener;
import com.brirefen.mengkatt.pullAndPush.PullToRefreshLayout;
import com.brirefen.mengkatt.pullAndPush.PullableListView;
import com.brirefen.mengkatt.receiver.ApkStateBroadReceiver;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.viewstate.ViewState;
import com.brirefen.mengkatt.viewstate.ViewStateController;
import com.brirefen.mengkatt.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品应用界面
 */
public class BoutiqueAppActivity extends BaseFragmentActivity implements PullRefreshListener {

	PullableListView listView;
	PullToRefreshLayout refreshLayout;
	ViewStateController viewStateManager;
	BoutiqueAppAdapter listAdapter;
	Handler handler = new BoutiqueAppHandler(this);
	/**
	 * 0 before any gesture, 1 after a pull-down refresh, 2 after a load-more; with 0, loadAppList
	 * shows no toast and finishRefresh finishes neither indicator.
	 */
	private int loadType = 0;
	private ApkStateBroadReceiver apkReceiver;

	/**
	 * Holds only the most recently received non-empty page, not the whole list; onLoadMore uses
	 * its last appId as the paging cursor.
	 */
	List<AppInfo> appList = new ArrayList<AppInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boutique_app);
		
		initDisplayInfo();
		initViews();
		setViewStateListener();
		// Load-more stays off until loadAppList receives a non-empty page.
		refreshLayout.setCanPush(false);
		
		if(NetStateHelper.connected){
			viewStateManager.setState(ViewState.Loading);
			handler.postDelayed(new BoutiqueRefreshRunnable(this), 600L);
		}else{
			viewStateManager.setState(ViewState.DisConnect);
		}
		
	}
	
	private void initDisplayInfo(){
		apkReceiver = new ApkStateBroadReceiver(handler);
		// Package broadcasts carry a package: URI, so the filter needs this data scheme to match
		// them; the receiver is unregistered in onDestroy.
		IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		mIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		mIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		mIntentFilter.addDataScheme("package");
		registerReceiver(apkReceiver, mIntentFilter);
	}
	
	private void setViewStateListener() {
		viewStateManager.setListener(new BoutiqueLoadListener(this));
	}

	void requestApps(String paramProperty,String queryId){
		RequestAppsList request = new RequestAppsList();
		request.setParamProperty(paramProperty);
		// A null or empty queryId sends the request without a cursor, as for the first page.
		if(!TextUtils.isEmpty(queryId)){
			request.setQueryId(queryId);
		}
		HttpRequests requests = new HttpRequests(new BoutiqueRequestCallback(this));
		requests.clientAppsList(request);
	}
	
	private void initViews() {
		setHeaderTitle(getString(R.string.boutique_app), R.drawable.second_back_bg_selector);
		listView = (PullableListView) findViewById(R.id.botique_app_app_download_list);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.botique_app_top_refresh_view);
		refreshLayout.setOnRefreshListener(this);
		
		RelativeLayout loadingView = (RelativeLayout) findViewById(R.id.botique_app_network_view);
		android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
		
		viewStateManager = new ViewStateController(this, loadingView, fragmentManager);
		
		listAdapter = new BoutiqueAppAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AppItemClickListener(this));
	}
	
	void loadAppList(String json,PullToRefreshLayout refreshView) {
		boolean anotherPage = false;
		showState(true);
		RespondAppsList respond = Constant.gson.fromJson(json, RespondAppsList.class);
		final ArrayList<AppInfo> appList = respond.getAppList();
		if(appList!=null && appList.size()>0){
			// Replaces the kept page with this one so the next load-more continues after its last
			// app.
			this.appList = appList;
			refreshView.setCanPush(true);
			if(loadType == 1){
				listAdapter.addAppsToFront(appList);
			}else{
				// True when rows already existed, meaning this page extends a shown list; it is
				// passed on through finishRefresh.
				anotherPage = listAdapter.getCount()>0;
				listAdapter.addApps(appList);
			}
		}else{
			// An empty page on refresh means nothing newer; on load-more it means the end, so
			// pushing is switched off.
			if(loadType == 1){
				showShortToast(getString(R.string.latest_data));
			}else if(loadType == 2){
				showShortToast(getString(R.string.noMoreContent));
				refreshView.setCanPush(false);
			}
		}
		finishRefresh(anotherPage);
	}
	
	void finishRefresh(boolean anotherPage){
		if(loadType == 1){
			refreshLayout.refreshFinish(0);
		}else if(loadType == 2){
			refreshLayout.loadMoreFinish(0);
		}
		// The first visible row is captured after the indicators finish and handed, with
		// anotherPage, to the hidden-bottom-view callback.
		View topView = listView.getChildAt(0);
		refreshLayout.setHiddenBottomView(new ScrollToItemCallback(this, anotherPage, topView));
	}
	
	void showState(boolean pass){
		if(pass){
			viewStateManager.setState(ViewState.Success);
		}else{
			// On failure, rows already shown are kept and only a toast appears; with nothing
			// shown, the NoData state is set.
			if(appList.size()>0){
				ToastHelper.getInstance(getApplicationContext()).show(getString(R.string.request_fail), 0);
			}else {
				viewStateManager.setState(ViewState.NoData);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(listAdapter!=null){
			listAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(apkReceiver!=null){
			unregisterReceiver(apkReceiver);
		}
		viewStateManager.reset();
		if(appList!=null && !appList.isEmpty()){
			appList.clear();
			appList = null;
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		loadType = 1;
        // Refresh reruns the load task after 600 ms rather than requesting at once.
        handler.postDelayed(new BoutiqueAppLoadTask(this), 600L);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if(NetStateHelper.connected){
			loadType = 2;
			// Example: if the kept page ends with appId 57, the request is ("load", "57"); with no
			// page yet it falls back to an "init" request.
			if(appList!=null && appList.size()>0){
				requestApps("load", appList.get(appList.size()-1).getAppId()+"");
			}else{
				requestApps("init", null);
			}
		}else{
			showShortToast(getString(R.string.network_connection_not_available_please_check_network));
		}
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}
}
