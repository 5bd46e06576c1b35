/*
 * Android service that polls an order by its trade number and asks the server to unlock for the
 * current user once the order query returns a trade number. onStart reads outTradeNo and isAliPay
 * from the intent and starts a Timer running PollTask. PollTask calls queryWxOrder unless isAliPay
 * is set, and WxOrderCallback passes a returned trade number to requestUnlock. UnlockCallback then
 * stops the service, and onDestroy cancels the timer.
 */
package com.brirefen.mengkatt.pay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.bean.request.RequestWxUnlock;

import java.util.Timer;

public class PayService extends Service {
    boolean isAliPay;
    /**
     * 5*1000 ms is 5 seconds between polls; the first poll runs at once because the delay is 0.
     */
    private long pollInterval = 5*1000;
    private Timer timer;
    private String outTradeNo = "";

    private void startPolling() {
        // The null check stops a repeated onStart from adding a second timer; a later start only
        // replaces outTradeNo and isAliPay, which the running task reads on its next tick.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new PollTask(this), 0, pollInterval);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        outTradeNo = intent.getStringExtra("outTradeNo");
        isAliPay = intent.getBooleanExtra("isAliPay", false);

        startPolling();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        timer.cancel();
        timer.purge();
        timer = null;
        super.onDestroy();
    }

    /**
     * 轮询支付结果
     */
    public void queryWxOrder() {
        if (TextUtils.isEmpty(outTradeNo)) {
            LogUtils.i("订单号为空无法查询");
            return;
        }
        new HttpRequests(new WxOrderCallback(this)).clientWxQueryOrder(outTradeNo);
    }

    /**
     * 订单已支付，请求后台解锁
     */
    final void requestUnlock(String outTradeNo) {
        int userId = BaseApplication.baseInstance().mUser.getUserId();
        RequestWxUnlock requestWXUnlockLatestShare = new RequestWxUnlock();
        requestWXUnlockLatestShare.setUserId(userId);
        requestWXUnlockLatestShare.setTradeNo(outTradeNo);
        new HttpRequests(new UnlockCallback(this)).clientRequestLatestShare(requestWXUnlockLatestShare);
    }
}
