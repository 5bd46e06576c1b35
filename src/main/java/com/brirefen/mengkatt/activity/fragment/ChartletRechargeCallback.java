/*
 * Parses the recharge-amount reply and passes its parameter value to showPriceText. If parsing
 * yields null, or the value is exactly "12", it returns early and the current price text stays
 * unchanged.
 */
package com.brirefen.mengkatt.activity.fragment;

import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondRechargeAmount;

class ChartletRechargeCallback extends HttpCallback2 {

    final MaterialDownloadTabChartletFragment chartletFragment;

    ChartletRechargeCallback(MaterialDownloadTabChartletFragment fragment) {
        super();
        chartletFragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        RespondRechargeAmount recharge = Constant.gson.fromJson(result, RespondRechargeAmount.class);
        if (recharge == null)
            return;
        if ("12".equals(recharge.getParamValue()))
            return;
        chartletFragment.showPriceText(recharge.getParamValue());
    }
}
