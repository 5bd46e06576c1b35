/*
 * One-shot layout listener that gives the camera preview a 3:4 height for its width and enlarges
 * the bottom bar to fill any leftover page height.
 */
package com.brirefen.mengkatt.activity;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.util.DisplayUtils;

class CameraLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CameraActivity activity;

	CameraLayoutListener(CameraActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		int layoutHeight = activity.pageArea.getHeight();
		activity.topOffset = activity.bottomView.getHeight();
		activity.sizeMode = activity.surfaceView.getWidth();
		// The division happens first, so a width of 720 gives 240 * 4 = 960, and a width of 721
		// also gives 960.
		int mTempHeight = activity.sizeMode / 3 * 4;
		int offset;
		// For example, page height 1000 plus bottom height 200 is 1200, which is above 960, so the
		// preview is moved down by 55 dp.
		if (layoutHeight + activity.topOffset > mTempHeight) {
			offset = DisplayUtils.dpToPx(55);
		} else {
			offset = 0;
		}
		RelativeLayout.LayoutParams surfaceViewLayoutParams = (RelativeLayout.LayoutParams) activity.surfaceView
				.getLayoutParams();
		surfaceViewLayoutParams.height = mTempHeight;
		surfaceViewLayoutParams.topMargin = offset;
		//surfaceView布局完成操作
		activity.surfaceView.setLayoutParams(surfaceViewLayoutParams);
		//底部类容不够,预留底部
		if (layoutHeight > mTempHeight) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.bottomView
					.getLayoutParams();
			// With page 1000, preview 960 and bottom 200, the bottom bar becomes 1000 - 960 + 200
			// = 240.
			layoutParams.height = layoutHeight - mTempHeight + activity.topOffset;
			activity.bottomView.setLayoutParams(layoutParams);
		}
		// Removing itself stops this sizing from running again on later layouts, where the resized
		// bottom bar would change the inputs.
		activity.bottomView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
