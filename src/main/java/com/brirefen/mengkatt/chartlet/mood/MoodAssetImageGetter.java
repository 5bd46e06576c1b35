/*
 * Supplies drawables for img tags that Html.fromHtml finds while the mood editor builds icon
 * spans. Each src is read as an asset path through the owning helper's activity and is sized as a
 * square.
 */
package com.brirefen.mengkatt.chartlet.mood;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.brirefen.mengkatt.util.DisplayUtils;

import java.io.IOException;
import java.io.InputStream;

class MoodAssetImageGetter implements Html.ImageGetter {

    final MoodTextHelper owner;

    MoodAssetImageGetter(MoodTextHelper owner) {
        this.owner = owner;
    }

    @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                try {
                    // The src is an asset-relative path such as the mood/ entries listed by
                    // MoodTextHelper. If the asset cannot be read, the IOException is logged and
                    // null is returned.
                    InputStream is = owner.activity.getAssets().open(source);
                    drawable = BitmapDrawable.createFromStream(is, null);
                    is.close();
                    // Both sides are 30dp, larger than the 20dp MoodTextImageGetter uses when mood
                    // text is drawn onto a chartlet bitmap.
                    int border = DisplayUtils.dpToPx(30.0F);
                    drawable.setBounds(0, 0, border, border);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return drawable;
            }
}
