/*
 * Handles the daily recommendation request. On success it parses the JSON into productList,
 * installs a new adapter over it and sets the view state to Success or NoData; on failure it sets
 * Fail. DailyRecommendNetListener reads the stored productList to decide whether a reconnect
 * should retry.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.adapter.ProductRecommendAdapter;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondQueryProductRecommendList;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.viewstate.ViewState;

/**
 * The Class DailyRecommendCallback.
 */
class DailyRecommendCallback extends HttpCallback2 {

	/** The activity. */
	final DailyRecommendActivity activity;

	/**
	 * Instantiates a new daily recommend callback.
	 * 
	 * @param dailyRecommendActivity
	 *            the daily recommend activity
	 */
	DailyRecommendCallback(DailyRecommendActivity dailyRecommendActivity) {
		this.activity = dailyRecommendActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.brirefen.mengkatt.callback.HttpCallback2#onSuccess(java.lang.String)
	 */
	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		// 解析序列
		RespondQueryProductRecommendList result = Constant.gson.fromJson(json,
		        RespondQueryProductRecommendList.class);
		// 获取推荐列表
		activity.productList = result.getProductRecommendInfoList();
		// A missing list and an empty list both show NoData, but only a non-null list gets an
		// adapter. A null list leaves productList null, so a later network restore triggers
		// DailyRecommendNetListener's reload.
		if (activity.productList != null) {
			activity.adapter = new ProductRecommendAdapter(activity.getApplicationContext(),
			        activity.productList);
			activity.listView.setAdapter(activity.adapter);
			if (!activity.productList.isEmpty()) {
				activity.viewStateManager.setState(ViewState.Success);
			} else {
				activity.viewStateManager.setState(ViewState.NoData);
			}
		} else {
			activity.viewStateManager.setState(ViewState.NoData);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.brirefen.mengkatt.callback.HttpCallback2#onFailure(java.lang.String)
	 */
	@Override
	public void onFailure(String e) {
		super.onFailure(e);
		activity.viewStateManager.setState(ViewState.Fail);
	}
}
