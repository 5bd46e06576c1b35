package com.brirefen.mengkatt.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The Class AlbumHandler.
 */
class AlbumHandler extends Handler {

	/** The activity. */
	final AlbumActivity activity;

	/**
	 * Instantiates a new album handler.
	 * 
	 * @param albumActivity
	 *            the album activity
	 */
	AlbumHandler(AlbumActivity albumActivity) {
		this.activity = albumActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		// Only code 12 is handled and it closes the album screen; other codes are dropped.
		switch (msg.what) {
		// 关闭页面
			case 12:
				activity.finish();
				break;
		}
	}
}
