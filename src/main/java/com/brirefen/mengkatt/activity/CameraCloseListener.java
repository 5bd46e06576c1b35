/*
 * Close button listener that only finishes the camera activity.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

/**
 * 关闭摄像头按钮点击事件监听
 */
class CameraCloseListener implements View.OnClickListener {

	final CameraActivity activity;

	CameraCloseListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
