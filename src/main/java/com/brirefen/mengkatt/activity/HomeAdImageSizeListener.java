/*
 * Once a menu ad image has loaded, forces its view to a 90dp square if the view's height differs
 * from that size.
 */
package com.brirefen.mengkatt.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.widget.RoundImageView;

/****
 * 图片尺寸监听器
 *
 */
class HomeAdImageSizeListener extends SimpleImageLoadingListener{
	final HomeActivity activity;
	final RoundImageView imageView;
	
	HomeAdImageSizeListener(HomeActivity activity,RoundImageView imageView){
		this.activity=activity;
		this.imageView=imageView;
	}

    @Override
    public void onLoadingComplete(String imageUri, View view,
                    Bitmap loadedImage) {
            // 如果不是设计尺寸，强制调整菜单广告为固定宽高
            int px90dp = DisplayUtils.dpToPx(90.0F);
            // Compares against the laid-out height in pixels; a view not yet laid out reports 0
            // and is resized too.
            if (imageView.getHeight() != px90dp) {
                    // The cast requires the image view's parent to be a FrameLayout.
                    FrameLayout.LayoutParams adParam = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    adParam.width = px90dp;
                    adParam.height = px90dp;
                    imageView.setLayoutParams(adParam);
            }
    }
}
