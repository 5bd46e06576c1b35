/*
 * Passes the downloaded font list to EditActivity.initFontList. A failed request calls
 * initFontList(null), while a successful response with a null result or null list calls nothing.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.bean.FontInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondFontList;

import java.util.ArrayList;

class FontListRequestCallback extends HttpCallback2 {
    final EditActivity activity;

    FontListRequestCallback(EditActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Parsed with the shared Gson instance held in Constant.
        RespondFontList result = Constant.gson.fromJson(content, RespondFontList.class);
        if (result != null) {
            ArrayList<FontInfo> fontList = result.getFontList();
            if (fontList != null) {
                activity.initFontList(fontList);
            }
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        super.onFailure(errorMsg);
        activity.initFontList(null);
    }
}
