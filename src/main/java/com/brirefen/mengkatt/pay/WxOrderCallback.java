/*
 * Parses each order query reply with Gson into RespondWxQueryOrder and, when the reply holds a
 * trade number, asks PayService to request an unlock for that number.
 */
package com.brirefen.mengkatt.pay;

import android.text.TextUtils;

import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondWxQueryOrder;

class WxOrderCallback extends HttpCallback2 {

    final PayService service;

    WxOrderCallback(PayService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String kjson) {
        RespondWxQueryOrder queryWxOrderResult = Constant.gson.fromJson(kjson, RespondWxQueryOrder.class);
        // A null result or an empty trade number counts as not yet paid, so nothing happens and
        // the next timer tick queries again.
        if (queryWxOrderResult == null || TextUtils.isEmpty(queryWxOrderResult.getTradeNo()))
            return;
        service.requestUnlock(queryWxOrderResult.getTradeNo());
    }

    @Override
    public void onFailure(String errCode) {
        super.onFailure(errCode);
    }

}
