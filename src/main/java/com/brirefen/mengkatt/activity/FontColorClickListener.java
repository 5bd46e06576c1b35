/*
 * Applies a picked font color to both the preview text and the text chartlet. The shadow color is
 * used as given, and the word color keeps its RGB but takes EditActivity's defaultAlpha. A second
 * pick of the same position is ignored.
 */
package com.brirefen.mengkatt.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.brirefen.mengkatt.bean.FontColorInfo;
import com.brirefen.mengkatt.widget.ItemSelectListener;

import java.util.List;

class FontColorClickListener implements ItemSelectListener {
    final EditActivity activity;
    final List colorList;
    /**
     * Last applied position; it starts at -1 so the first pick always applies.
     */
    int selectedPosition;

    FontColorClickListener(EditActivity act, List list) {
        activity = act;
        colorList = list;
        selectedPosition = -1;
    }

    @Override
    public void onItemSelected(View parent, int position, int initPosition) {
        if (selectedPosition != position) {
            if (activity.dialogFragment.previewText != null) {
                FontColorInfo item = (FontColorInfo) colorList.get(position);

                String wordColor = item.getWordColor();
                String shadowColor = item.getShadowColor();
                int wordRGB = Color.parseColor(wordColor);
                int shadowRGB = Color.parseColor(shadowColor);
                // The preview gets its shadow layer only on API 16 and later; the chartlet gets
                // the shadow color on every version.
                if (Build.VERSION.SDK_INT >= 16) {
                    activity.dialogFragment.previewText.setShadowLayer(20, 0, 0, shadowRGB);
                }
                activity.textChartlet.setShadowColor(shadowRGB);
                activity.textChartlet.setInitPosition(initPosition);
                activity.textChartlet.setColorPosition(position);

        /*
         * Transparency.
		 */
                int temp = wordRGB & 0xFFFFFF;
                temp |= (activity.defaultAlpha << 24);

                activity.dialogFragment.previewText.setTextColor(temp);
                activity.textChartlet.setTextColor(temp);
                selectedPosition = position;
            }
        }
    }
}
