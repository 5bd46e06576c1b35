// Stand-in for the WeChat open SDK's IWXAPI implementation. No WeChat client here: sendReq answers
// the way WeChat does, by starting the app's <package>.wxapi.WXEntryActivity (WXPayEntryActivity
// for pay) on the main Looper with the answer in the intent, which handleIntent hands to the app's
// onResp. Sign-in answers with the code in system property mengkatt.signin.code (a cancel when
// mengkatt.signin.cancel=true); a share answers ok (a cancel when mengkatt.share.cancel=true); pay
// answers unpaid unless a test called WXAPIFactory.setPaidForTest(true).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

final class LocalWXAPI implements IWXAPI {
    private static final String EXTRA_TYPE = "mengkatt.wxapi.type";
    private static final String EXTRA_ERR_CODE = "mengkatt.wxapi.errCode";
    private static final String EXTRA_CODE = "mengkatt.wxapi.code";
    private static final int TYPE_AUTH = 1;
    private static final int TYPE_MESSAGE = 2;
    private static final int TYPE_PAY = 5;
    /** WeChat's general failure code, given to an unpaid order. */
    private static final int ERR_COMM = -1;

    private final Context context;

    LocalWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        final Intent intent = new Intent();
        String entry = "WXEntryActivity";
        if (req instanceof SendAuth.Req) {
            boolean cancel = Boolean.getBoolean("mengkatt.signin.cancel");
            intent.putExtra(EXTRA_TYPE, TYPE_AUTH);
            intent.putExtra(EXTRA_ERR_CODE, cancel ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
            if (!cancel) {
                intent.putExtra(EXTRA_CODE, System.getProperty("mengkatt.signin.code", "local-code"));
            }
        } else if (req instanceof SendMessageToWX.Req) {
            intent.putExtra(EXTRA_TYPE, TYPE_MESSAGE);
            intent.putExtra(EXTRA_ERR_CODE, Boolean.getBoolean("mengkatt.share.cancel")
                    ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
        } else if (req instanceof PayReq) {
            entry = "WXPayEntryActivity";
            intent.putExtra(EXTRA_TYPE, TYPE_PAY);
            intent.putExtra(EXTRA_ERR_CODE, WXAPIFactory.paidForTest ? BaseResp.ErrCode.ERR_OK : ERR_COMM);
        } else {
            return false;
        }
        String packageName = context.getPackageName();
        intent.setClassName(packageName, packageName + ".wxapi." + entry);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        int type = intent == null ? 0 : intent.getIntExtra(EXTRA_TYPE, 0);
        if (type == 0) {
            return false;
        }
        BaseResp resp;
        if (type == TYPE_AUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_CODE);
            resp = auth;
        } else {
            resp = new BaseResp();
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_COMM);
        handler.onResp(resp);
        return true;
    }
}
