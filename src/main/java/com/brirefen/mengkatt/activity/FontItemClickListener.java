/*
 * Applies a selected font to the preview text and the text chartlet. A remote font that is not yet
 * loaded starts a download shown in the item's progress view and stops there. Otherwise the
 * typeface is built from assets or from a local file.
 */
package com.brirefen.mengkatt.activity;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.FontInfo;
import com.brirefen.mengkatt.download.FontDownload;
import com.brirefen.mengkatt.widget.CustomProgress;
import com.brirefen.mengkatt.widget.ItemSelectListener;

import java.io.File;
import java.util.List;

class FontItemClickListener implements ItemSelectListener {
    final EditActivity activity;
    final List fontList;

    FontItemClickListener(EditActivity ed, List list) {
        activity = ed;
        fontList = list;
    }

    @Override
    public void onItemSelected(View parent, int selectedPosition, int initPosition) {
        FontInfo item = (FontInfo) fontList.get(selectedPosition);
        if (!TextUtils.isEmpty(item.getFontFileUrl()) && item.getFontFileUrl().contains("http://") && !item.getIsLoad()) {
            CustomProgress font_download_cp = (CustomProgress) parent.findViewById(R.id.font_selecte_item_font_download_cp);
            new FontDownload(activity.getApplicationContext(), item).startDownload(font_download_cp);
            return;
        }
        String fontPath = item.getFontFileUrl();
        Typeface tf = null;
        if (fontPath.contains("assets/")) {
            // Drops the first seven characters, so assets/fonts/a.ttf becomes fonts/a.ttf for
            // createFromAsset.
            tf = Typeface.createFromAsset(activity.getAssets(), fontPath.substring("assets/".length()));
        } else {
            File file = new File(fontPath);
            // A missing file leaves both the preview and the chartlet unchanged.
            if (!file.exists()) {
                LogUtils.i("文字文件不存在");
                return;
            } else {
                tf = Typeface.createFromFile(fontPath);
            }
        }
        activity.dialogFragment.previewText.setTypeface(tf);
        activity.textChartlet.setFontPath(fontPath);
    }
}
