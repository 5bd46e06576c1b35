package com.brirefen.mengkatt.activity;

import android.os.Handler;
import android.os.Message;

import com.brirefen.mengkatt.widget.ToastHelper;

/**
 * The Class UpdateMessageHandler.
 */
class UpdateMessageHandler extends Handler {

	/** The activity. */
	final DailyRecommendActivity activity;

	/**
	 * Instantiates a new update message handler.
	 * 
	 * @param dailyRecommendActivity
	 *            the daily recommend activity
	 */
	UpdateMessageHandler(DailyRecommendActivity dailyRecommendActivity) {
		this.activity = dailyRecommendActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		// 0 reports a failed program download and 1 a finished one, both as short toasts (duration
		// 0). Other codes are ignored.
		switch (msg.what) {
			case 0:
				ToastHelper.getInstance(activity.getApplicationContext()).show("程序下载失败", 0);
				break;
			case 1:
				ToastHelper.getInstance(activity.getApplicationContext()).show("程序下载完成", 0);
				break;
		}
	}
}
