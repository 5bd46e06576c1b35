/*
 * Runs on the detail activity's main-thread queue and turns progress messages into progress-bar
 * updates and broadcasts. Message 21 is sent after each download step by the download thread, its
 * copy callback and the auto-progress timer. It copies currentProgress to the bar and, once the
 * bar reaches its max, marks the activity loaded and announces completion. Message 20 re-queries
 * the group, and message 16 adopts progress that is reported elsewhere for the same group
 * position.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;

/**
 * The Class ChartletDetailHandler.
 */
class ChartletDetailHandler extends Handler {

	/** The activity. */
	final ChartletDetailActivity activity;

	/**
	 * Instantiates a new chartlet detail handler.
	 * 
	 * @param chartletDetailActivity
	 *            the chartlet detail activity
	 */
	ChartletDetailHandler(ChartletDetailActivity chartletDetailActivity) {
		this.activity = chartletDetailActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 更新进度条
			case 21:
				// The loaded flag stops a second completion broadcast, because late 21 messages
				// can still arrive after the bar has reached its max.
				if (!activity.loaded) {
					activity.downloadProgress.setProgress(activity.currentProgress);
					// 如果下载过程中退出
					if (activity.exitedDuringDownload) {
						// When the group has no stored max yet, the bar's max is copied in so the
						// receiver can size its own progress; the current step is then sent with
						// userOperationState 4.
						if (activity.groupInfo.getProgressMax() <= 0) {
							activity.groupInfo.setProgressMax(activity.downloadProgress.getMax());
						}
						activity.groupInfo.setCurrentProgress(activity.currentProgress);
						Intent intent = new Intent("com.brirefen.mengkatt.receiver.DownloadProgressBroadReceiver");
						intent.putExtra("userOperationState", 4);
						intent.putExtra("chartletGroup", activity.groupInfo);
						activity.sendBroadcast(intent);
					}
					// The test reads the bar rather than the counter, and ProgressBar clamps
					// setProgress to its max. A counter that overshoots therefore still completes
					// here.
					if (activity.downloadProgress.getProgress() == activity.downloadProgress.getMax()) {
						activity.downloadProgress.setProgressDrawable(null);
						activity.downloadProgress.setBackgroundResource(R.drawable.chartlet_detail_downloaded);
						activity.loaded = true;
						Intent intent = new Intent("com.brirefen.mengkatt.receiver.DownloadProgressBroadReceiver");
						intent.putExtra("userOperationState", 3);
						intent.putExtra("chartletGroup", activity.groupInfo);
						activity.sendBroadcast(intent);
						if (activity.sendBroadReceiver) {
							// 素材下载完成广播
							intent = new Intent("com.brirefen.mengkatt.receiver.MaterialDownloadBroadReceiver");
							// Integer.parseInt throws NumberFormatException if the group id is not
							// a decimal integer.
							intent.putExtra("commpleteId", Integer.parseInt(activity.groupInfo.getChartletGroupId()));
							intent.putExtra("materialCode", 1);
							activity.sendBroadcast(intent);
						}
					}
				}
				break;
			// 通知刷新
			case 20:
				activity.queryGroup(activity.groupInfo.getChartletGroupId(), true);
				break;
			case 16:
				int alterFlag = msg.arg1;
				if (activity.downloadProgress != null) {
					// Only flag 5 is handled, only while this screen has not finished its own
					// download, and only for a message describing the group at the same position.
					if (alterFlag == 5 && !activity.loaded) {
						ChartletGroupInfo obj = (ChartletGroupInfo) msg.obj;
						if (obj != null && activity.groupInfo.getCurrentPosition() == obj.getCurrentPosition()) {
							// The max is taken from the message only while the bar still has 100
							// (the ProgressBar default) or a non-positive value, so a locally set
							// max is kept. For example, bar max 100 and message max 24 gives a bar
							// max of 24.
							if (activity.downloadProgress.getMax() == 100 || activity.downloadProgress.getMax() <= 0) {
								if (obj.getProgressMax() > 0) {
									activity.downloadProgress.setMax(obj.getProgressMax());
								}
							}
							if (activity.downloadProgress.getMax() > 0) {
								if (obj.getCurrentProgress() > 0) {
									activity.downloadProgress.setProgress(obj.getCurrentProgress());
									if (activity.downloadProgress.getProgress() == activity.downloadProgress.getMax()) {
										activity.downloadProgress.setProgressDrawable(null);
										activity.downloadProgress.setBackgroundResource(R.drawable.chartlet_detail_downloaded);
									}
								}
							}
						}
					}
				}
				break;
		}
	}
}
