package com.brirefen.mengkatt.activity;

import android.os.Message;

import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.CopyInfo;
import com.brirefen.mengkatt.callback2.CopyListener;

/**
 * The Class ChartletDownloadCallback.
 */
class ChartletDownloadCallback implements CopyListener {

	/** The task. */
	final ChartletDownloadThread task;

	/** The info. */
	final ChartletDetailInfo info;

	/**
	 * Instantiates a new chartlet download callback.
	 * 
	 * @param downloadThread
	 *            the download thread
	 * @param chartletDetailInfo
	 *            the chartlet detail info
	 */
	ChartletDownloadCallback(ChartletDownloadThread downloadThread, ChartletDetailInfo chartletDetailInfo) {
		this.task = downloadThread;
		this.info = chartletDetailInfo;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.brirefen.mengkatt.callback2.CopyListener#onCopyReady(com.brirefen.mengkatt
	 * .bean.CopyInfo)
	 */
	@Override
	public void onCopyReady(CopyInfo result) {
		// Each saved file adds one step, and completed is true only for the step equal to max. A
		// failed copy adds its step in onCopyFailed.
		boolean completed = false;
		task.activity.currentProgress++;
		if (task.activity.currentProgress == task.activity.downloadProgress.getMax()) {
			completed = true;
		}
		// Steps past max are not saved, so extra callbacks after completion record nothing.
		if (task.activity.currentProgress <= task.activity.downloadProgress.getMax()) {
			task.activity.saveDetail(info, result.getSavePath(), result.isLastElement(), completed);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.brirefen.mengkatt.callback2.CopyListener#onCopyFailed(java.lang.String)
	 */
	@Override
	public void onCopyFailed(String e) {
		task.activity.currentProgress++;
		Message message = task.activity.handler.obtainMessage();
		message.what = 21;
		task.activity.handler.sendMessage(message);
	}

}
