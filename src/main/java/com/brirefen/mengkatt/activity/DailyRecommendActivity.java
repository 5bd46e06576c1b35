/*
 * Shows the daily product recommendation list, with a view-state layer for loading and no-network
 * states. onCreate builds the ViewStateController, sets it to Loading, and then branches. If
 * NetStateHelper.connected is true, it posts a DailyRecommendRefreshTask on the handler after 600
 * ms. Otherwise it switches to DisConnect. loadRecommendList sends the recommendation query with a
 * DailyRecommendCallback bound to this activity. The adapter and productList fields are not
 * assigned in this file, so onResume and onDestroy touch them only when they are non-null.
 */
package com.brirefen.mengkatt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.adapter.ProductRecommendAdapter;
import com.brirefen.mengkatt.bean.ProductRecommendInfo;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestQueryProductRecommendList;
import com.brirefen.mengkatt.util.ContextHolder;
import com.brirefen.mengkatt.viewstate.NetStateHelper;
import com.brirefen.mengkatt.viewstate.ViewState;
import com.brirefen.mengkatt.viewstate.ViewStateController;
import com.brirefen.mengkatt.widget.CustomListView;

import java.util.List;

/**
 * 每日推荐
 */
public class DailyRecommendActivity extends BaseFragmentActivity {

	/** 上下文管理器 */
	ContextHolder contextHelper;
	
	/** 列表视图 */
	CustomListView listView;
	
	/** 适配器 */
	ProductRecommendAdapter adapter;
	
	/** 数据列表 */
	List<ProductRecommendInfo> productList;

	/** 视图状态管理器 */
	ViewStateController viewStateManager;

	/** 更新消息处理 */
	Handler handler = new UpdateMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_recommend);

		// Built on the application context rather than the activity, so the holder does not keep
		// this activity alive.
		contextHelper = new ContextHolder(getApplicationContext());
		initDisplayInfo();
		// Must run after initDisplayInfo, because viewStateManager is created there and
		// setRetryListener dereferences it.
		setRetryListener();
	}

	/**
	 * 初始化视图
	 */
	private void initDisplayInfo() {
		// 标题栏
		setHeaderTitle(getResources().getString(R.string.daily_recom), R.drawable.second_back_bg_selector);
		
		// 列表
		listView = (CustomListView) findViewById(R.id.listview_app);
		
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.daily_app_network_view);
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		
		viewStateManager = new ViewStateController(this, relativeLayout, fm);
		// Loading is set before the connectivity check, so the loading view is visible during the
		// 600 ms delay before the refresh task runs.
		viewStateManager.setState(ViewState.Loading);
		if(NetStateHelper.connected) {
			handler.postDelayed(new DailyRecommendRefreshTask(this), 600L);
		} else {
			viewStateManager.setState(ViewState.DisConnect);
		}
	}
	
	/**
	 * 加载数据
	 */
	final void loadRecommendList() {
		// The callback receives this activity, so responses are delivered back to this instance.
		HttpRequests httpReq = new HttpRequests(new DailyRecommendCallback(this));
		RequestQueryProductRecommendList request = new RequestQueryProductRecommendList();
		request.setParamProperty("init");
		httpReq.clientQueryProductRecommendList(request);
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}
	
	/**
	 * 重试
	 */
	private void setRetryListener() {
		// Requires viewStateManager to be non-null; initDisplayInfo creates it.
		viewStateManager.setListener(new DailyRecommendNetListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adapter stays null until something assigns it, so the first resume skips the refresh.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message, so a refresh task still queued
		// from the 600 ms post does not run after destruction.
		handler.removeCallbacksAndMessages(null);
		viewStateManager.reset();
		// Only a non-empty list is cleared and dropped; an empty list keeps its reference.
		if(productList != null && !productList.isEmpty()) {
			productList.clear();
			productList = null;
		}
	}
}
