// Stand-in for the Sina Weibo SDK's IWeiboShareAPI implementation. No Weibo client here: a share
// is answered the way Weibo does, by starting the sending activity again (single top) on the main
// Looper with the answer in the intent, which handleWeiboResponse hands to the app's onResponse:
// ERR_OK, or ERR_CANCEL when the system property mengkatt.share.cancel=true. With no token given,
// the request first signs in (as SsoHandler.authorize) and hands the token to the listener.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;

final class LocalWeiboShareAPI implements IWeiboShareAPI {
    private static final String EXTRA_ERR_CODE = "mengkatt.weibo.errCode";

    @Override
    public boolean registerApp() {
        return true;
    }

    @Override
    public boolean sendRequest(final Activity activity, BaseRequest request, AuthInfo authInfo, String token,
            WeiboAuthListener listener) {
        if (TextUtils.isEmpty(token)) {
            new SsoHandler(activity, authInfo).authorize(listener);
        }
        final Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_ERR_CODE, Boolean.getBoolean("mengkatt.share.cancel")
                ? WBConstants.ErrorCode.ERR_CANCEL : WBConstants.ErrorCode.ERR_OK);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        return true;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
        handler.onResponse(response);
        return true;
    }
}
