/*
 * Opens the album screen from the camera and flags the intent as coming from the library button.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到专辑的点击事件
 */
class CameraAlbumClickListener implements View.OnClickListener {

	final CameraActivity activity;

	CameraAlbumClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AlbumActivity.class);
		intent.putExtra("isPicLibBtn", true);
		activity.startActivity(intent);
		// The camera screen stays open only when it is the main page.
		if (!activity.isMainPage) {
			activity.finish();
		}
	}
}
