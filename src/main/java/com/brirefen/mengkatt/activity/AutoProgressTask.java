package com.brirefen.mengkatt.activity;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The Class AutoProgressTask.
 */
class AutoProgressTask extends TimerTask {

	/** The timer. */
	final Timer timer;

	/** The activity. */
	final ChartletDetailActivity activity;

	/**
	 * Instantiates a new auto progress task.
	 * 
	 * @param chartletDetailActivity
	 *            the chartlet detail activity
	 * @param timer
	 *            the timer
	 */
	AutoProgressTask(ChartletDetailActivity chartletDetailActivity, Timer timer) {
		this.activity = chartletDetailActivity;
		this.timer = timer;
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() {
		// Runs on the timer thread. The bar itself changes only through message 21 on the
		// handler's thread.
		activity.currentProgress++;
		Message message = activity.handler.obtainMessage();
		// 更新进度条
		message.what = 21;
		activity.handler.sendMessage(message);
		// Equality check: the timer stops only if the count lands exactly on the bar's max.
		if (activity.currentProgress == activity.downloadProgress.getMax()) {
			timer.cancel();
			timer.purge();
		}
	}
}
