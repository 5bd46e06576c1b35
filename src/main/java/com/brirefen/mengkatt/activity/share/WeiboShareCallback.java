/*
 * Turns the result of the Weibo picture post into a toast. An expired result shows the server's
 * own error message, a success shows the success text, and anything else shows the failure text.
 * Expiry is checked first, so an expired result never reaches the success check.
 */
package com.brirefen.mengkatt.activity.share;

import android.widget.Toast;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.widget.ToastHelper;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

class WeiboShareCallback implements HttpCallback {

    final WeiboShareHelper helper;

    WeiboShareCallback(WeiboShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(Object object) {
        // The SDK's result object is cast to ModelResult; any other type would throw
        // ClassCastException.
        ModelResult result = (ModelResult) object;
        if (result.isExpires()) {
            ToastHelper.getInstance(helper.activity).show(result.getError_message(), Toast.LENGTH_SHORT);
        } else if (result.isSuccess()) {
            ToastHelper.getInstance(helper.activity).show(helper.activity.getString(R.string.errcode_success), Toast.LENGTH_SHORT);
        } else {
            ToastHelper.getInstance(helper.activity).show(helper.activity.getString(R.string.errcode_fail), Toast.LENGTH_SHORT);
        }
    }
}
