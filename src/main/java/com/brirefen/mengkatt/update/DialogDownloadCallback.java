/*
 * Passes download events to the progress dialog. Rising percentages go to the bar and the save
 * path to setFilePath. On reset, the dialog's cancel runs, which installs the file if it exists,
 * and then the activity is finished.
 */
package com.brirefen.mengkatt.update;

import com.brirefen.mengkatt.callback2.LoadCallback;

class DialogDownloadCallback extends LoadCallback {
	final DialogApkDownloader downloader;
	DialogDownloadCallback(DialogApkDownloader downloader) {
		this.downloader = downloader;
	}
    int lastProgress = -1; //上次更新的进度
	
	@Override
	public void onProgress(int progress) {
        // Repeated or lower values are dropped; the -1 starting value lets 0% through.
        if(progress > lastProgress)
        {
            downloader.progressDialog.setProgress(progress);
            lastProgress = progress;
        }
	}

	@Override
	public void onError(String fileSavePath) {
		downloader.progressDialog.setFilePath(fileSavePath);
	}

	@Override
	public void onReset() {
        downloader.progressDialog.cancel();
        // 结束掉当前Activity
        downloader.activity.finish();
	}
	
}
