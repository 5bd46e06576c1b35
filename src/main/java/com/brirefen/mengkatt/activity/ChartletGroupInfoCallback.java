package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondChartletGroupInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;

/**
 * The Class ChartletGroupInfoCallback.
 */
class ChartletGroupInfoCallback extends HttpCallback2 {

	/** The activity. */
	final ChartletDetailActivity activity;

	/** The is refresh. */
	final boolean isRefresh;

	/**
	 * Instantiates a new chartlet group info callback.
	 * 
	 * @param chartletDetailActivity
	 *            the chartlet detail activity
	 * @param isRefresh
	 *            the is refresh
	 */
	ChartletGroupInfoCallback(ChartletDetailActivity chartletDetailActivity, boolean isRefresh) {
		this.activity = chartletDetailActivity;
		this.isRefresh = isRefresh;
	}

	/*
	 * (non-Javadoc)
	 * @see com.brirefen.mengkatt.callback.HttpCallback2#onSuccess(java.lang.String)
	 */
	@Override
	public void onSuccess(String json) {
		RespondChartletGroupInfo result = Constant.gson.fromJson(json, RespondChartletGroupInfo.class);
		if (result.getChartletGroup() != null) {
			// groupInfo is replaced only when the response carries a group.
			activity.groupInfo = result.getChartletGroup();
			// 如果是刷新数据动作
			if (isRefresh) {
				// 获取贴图组的价格
				String groupScore = activity.groupInfo.getGroupScore();
				String isHave = activity.groupInfo.getIsHave();
				// A price of "0" or an owned group ("1") switches the top bar to state 1 with {0}.
				// Any other combination leaves it as it is.
				if ("0".equals(groupScore)) {
					activity.topSwitcher.updateState(1, new int[]{0});
				} else if ("1".equals(isHave)) {
					activity.topSwitcher.updateState(1, new int[]{0});
				}
			} else {
				// First load, not a refresh: request the detail list, bind the views, then
				// register receivers.
				if (activity.groupInfo != null) {
					activity.requestDetailList();
					activity.bindGroupViews();
					activity.registerReceivers();
				}
			}
		}
	}
}
