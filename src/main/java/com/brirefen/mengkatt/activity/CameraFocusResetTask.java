/*
 * Delayed task posted by the autofocus callback. It hides the focus indicator and restores its
 * unfocused image, so the next focus starts from the plain state.
 */
package com.brirefen.mengkatt.activity;

import android.view.View;

import com.brirefen.mengkatt.R;

/**
 * 聚焦完成状态恢复
 */
class CameraFocusResetTask implements Runnable {

	final CameraAutoFocusCallback owner;

	CameraFocusResetTask(CameraAutoFocusCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		//相机焦点视图清空
		owner.cameraActivity.focusAnimView.setVisibility(View.GONE);
		owner.cameraActivity.focusAnimView.setImageDrawable(owner.cameraActivity.getResources().getDrawable(
				R.drawable.camera_focus_before));
	}
}
