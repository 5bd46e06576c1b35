/*
 * Activity that receives WeChat SDK callbacks for payment. On create and on each new intent, it
 * passes the intent to an IWXAPI built with the share app id. When a response arrives, it
 * broadcasts the result to the UserWxUnlockBroadReceiver action and closes. Requests are ignored.
 */
package com.brirefen.mengkatt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brirefen.mengkatt.activity.BaseFragmentActivity;
import com.brirefen.mengkatt.global.Constant;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * description :微信支付回调界面
 */

public class WXPayEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.AppKey.WEICHART_SHARE_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int errorCode = resp.errCode;
        Intent intent = new Intent("com.brirefen.mengkatt.receiver.UserWxUnlockBroadReceiver");
        // Only ERR_OK maps to wxPayResult 200; user cancel, denied auth and every other code map
        // to 400.
        switch (errorCode) {
            case BaseResp.ErrCode.ERR_OK:
                intent.putExtra("wxPayResult", 200);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            default:
                intent.putExtra("wxPayResult", 400);
                break;
        }
        sendBroadcast(intent);
        // Finishes right after broadcasting, whatever the result.
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
