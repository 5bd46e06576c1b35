/*
 * Supplies drawables for Html image tags on the pay screen, where each image source is a drawable
 * resource id written as a decimal number.
 */
package com.brirefen.mengkatt.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.brirefen.mengkatt.util.DisplayUtils;

/**
 * Custom ImageGetter.
 */
class PayImageGetter implements Html.ImageGetter {
	final PayActivity activity;
	
	PayImageGetter(PayActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public Drawable getDrawable(String source) {
        // A source that is not a number throws NumberFormatException.
        int resId = Integer.parseInt(source);
        Drawable drawable = activity.getResources().getDrawable(resId);  
        int val = DisplayUtils.dpToPx(3.0F);
        // Width and height are each cut by 3dp in pixels, e.g. a 48x48 image at 3px per dp gets
        // 39x39 bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - val, drawable.getIntrinsicHeight() - val);  
        return drawable;
    }
};
