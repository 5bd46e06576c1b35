/*
 * Passes download events to the ApkDownloader's notification: rising percentages, the save path
 * (which arrives through onError) and a final install-and-cancel on reset.
 */
package com.brirefen.mengkatt.update;

import com.brirefen.mengkatt.callback2.LoadCallback;

class ApkDownloadCallback extends LoadCallback {
	final ApkDownloader downloader;
	ApkDownloadCallback(ApkDownloader downloader) {
		this.downloader = downloader;
	}
	int lastProgress = -1; // 上次更新的进度

	@Override
	public void onProgress(int progress) {
		// Only higher values get through, so repeated percentages don't post the notification
		// again. Starting at -1 lets 0 through.
		if (progress > lastProgress) {
			downloader.notifier.updateProgress(progress);
			lastProgress = progress;
		}
	}

	@Override
	public void onError(String fileSavePath) {
		downloader.notifier.setFilePath(fileSavePath);
	}

	@Override
	public void onReset() {
		downloader.notifier.deleteAndCancel();
	}
}
