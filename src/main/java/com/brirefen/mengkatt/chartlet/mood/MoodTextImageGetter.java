/*
 * Loads img sources from assets as drawables for mood text that is rendered onto a chartlet
 * bitmap, reaching the assets through the owning chartlet's activity.
 */
package com.brirefen.mengkatt.chartlet.mood;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.brirefen.mengkatt.util.DisplayUtils;

import java.io.IOException;
import java.io.InputStream;

class MoodTextImageGetter implements Html.ImageGetter {

    final MoodTextChartlet owner;

    MoodTextImageGetter(MoodTextChartlet owner) {
        this.owner = owner;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        try {
            // If the asset cannot be read, the IOException is logged and null is returned for that
            // image.
            InputStream is = owner.activity.getAssets().open(source);
            drawable = BitmapDrawable.createFromStream(is, null);
            is.close();
            // The 20dp square is smaller than the 30dp icons MoodAssetImageGetter gives the mood
            // editor.
            int border = DisplayUtils.dpToPx(20.0F);
            drawable.setBounds(0, 0, border, border);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }
}
