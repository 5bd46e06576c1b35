/*
 * Playback-style listener reused for the update check. Only onFinish does anything, showing a
 * toast that the app is the latest version.
 */
package com.brirefen.mengkatt.activity;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback2.PlaybackListener;

/**
 * 主要功能:检查更新的回调
 */
class SettingsUpdateCallback implements PlaybackListener {

    final SettingsActivity activity;

    SettingsUpdateCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {
		activity.showShortToast(activity.getString(R.string.latest_version));
	}

	@Override
	public void onPause() {

	}

}
