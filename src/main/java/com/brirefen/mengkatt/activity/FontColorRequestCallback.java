/*
 * Handles the font color list response. Each entry's word and shadow colors get a "#" prefix so
 * Color.parseColor can read them, and the entries are appended to EditActivity.fontColors. The
 * color picker is built in every case, including failure, using whatever colors the list already
 * holds.
 */
package com.brirefen.mengkatt.activity;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.bean.FontColorInfo;
import com.brirefen.mengkatt.callback.HttpCallback2;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.bean.respond.RespondFontColorList;

import java.util.List;

class FontColorRequestCallback extends HttpCallback2 {
    final EditActivity activity;

    FontColorRequestCallback(EditActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        RespondFontColorList result = Constant.gson.fromJson(content, RespondFontColorList.class);
        if (result != null) {
            List fontColorList = result.getFontColorList();
            LogUtils.e("获取到的颜色值：" + fontColorList);
            if (fontColorList != null) {
                for (FontColorInfo info : (List<FontColorInfo>) fontColorList) {
                    // e.g. a raw value FF8800 becomes #FF8800.
                    info.setShadowColor("#" + info.getShadowColor());
                    info.setWordColor("#" + info.getWordColor());
                }

                activity.fontColors.addAll(fontColorList);
            }
        }
        // This also runs for a null result or a null list, so the picker is still built.
        activity.initColorPicker(activity.fontColors);
    }

    @Override
    public void onFailure(String errorMsg) {
        super.onFailure(errorMsg);
        activity.initColorPicker(activity.fontColors);
    }
}
