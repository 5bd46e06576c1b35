/*
 * Once a menu ad image has loaded, resizes its view to a 90dp square when its height differs from
 * that size, as HomeAdImageSizeListener does; MenuAdListCallback creates it.
 */
package com.brirefen.mengkatt.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.widget.RoundImageView;

class MenuAdImageSizeListener extends SimpleImageLoadingListener{
	final MenuAdListCallback owner;
	final RoundImageView imageView;
	
	MenuAdImageSizeListener(MenuAdListCallback owner,RoundImageView imageView){
		this.owner=owner;
		this.imageView=imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// 如果不是设计尺寸，强制调整菜单广告为固定宽高
        int px90dp = DisplayUtils.dpToPx(90.0F);
        // getHeight is 0 before layout, which also triggers the resize.
        if (imageView.getHeight() != px90dp) {
            // The cast needs the image view's parent to be a FrameLayout.
            FrameLayout.LayoutParams adParam = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            adParam.width = px90dp;
            adParam.height = px90dp;
            imageView.setLayoutParams(adParam);
        }
	}
}
