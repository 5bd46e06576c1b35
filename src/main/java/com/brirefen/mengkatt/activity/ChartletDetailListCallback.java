package com.brirefen.mengkatt.activity;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondChartletDetailList;
import com.brirefen.mengkatt.callback.HttpCallback2;

/**
 * The Class ChartletDetailListCallback.
 */
class ChartletDetailListCallback extends HttpCallback2 {

	/** The activity. */
	final ChartletDetailActivity activity;

	/**
	 * Instantiates a new chartlet detail list callback.
	 * 
	 * @param chartletDetailActivity
	 *            the chartlet detail activity
	 */
	ChartletDetailListCallback(ChartletDetailActivity chartletDetailActivity) {
		this.activity = chartletDetailActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.brirefen.mengkatt.callback.HttpCallback2#onSuccess(java.lang.String)
	 */
	@Override
	public void onSuccess(String json) {
		super.onSuccess(json);
		LogUtils.i("请求贴图详情列表成功");
		// The full response body is logged at error level.
		LogUtils.e(json);
		// A null parse keeps the previous detailInfos. The list inside may still be null, which
		// the download click checks.
		RespondChartletDetailList result = Constant.gson.fromJson(json, RespondChartletDetailList.class);
		if (result != null) {
			activity.detailInfos = result.getChartletDetailList();
		}
	}
}
