/*
 * Handles the reply to an exception-log upload: the body is parsed with the shared Gson instance
 * as a RespondResult and written to Android's error log under the tag "error".
 */
package com.brirefen.mengkatt.callback;

import android.util.Log;

import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondResult;

class ExceptionLogCallback extends HttpCallback2 {

    final HttpResponseCallback parent;

    @Override
    public void onSuccess(String content) {
        RespondResult requestData = Constant.gson.fromJson(content, RespondResult.class);
        Log.e("error", "" + requestData.toString());
    }

    ExceptionLogCallback(HttpResponseCallback parent) {
        this.parent = parent;
    }
}
