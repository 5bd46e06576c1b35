/*
 * Turns xUtils request events for one DownloadInfo into LoadCallback calls. The constructor hands
 * over the save path at once, through onError, so the receiver knows the file location before any
 * progress arrives. Start, loading and cancel events each report a percentage worked out from the
 * DownloadInfo. Success and failure both end in onReset, where the receivers try to install and
 * close their UI.
 */
package com.brirefen.mengkatt.update;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.callback2.LoadCallback;
import com.brirefen.mengkatt.download.DownloadInfo;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {
	 final DownloadStarter starter;
	 DownloadInfo info;
	 LoadCallback callback;

	public DownloadCallback(DownloadStarter starter, DownloadInfo info, LoadCallback callback) {
		 super();
		 this.starter = starter;
		 this.info = info;
		 this.callback = callback;
		 // 传递文件保存路径
		 callback.onError(info.getFileSavePath());
		 LogUtils.i("下载保存路径：" + info.getFileSavePath());
	}

	/**
	 * Progress and length are read from the DownloadInfo, not from onLoading's arguments. For
	 * example, 2,500,000 of 10,000,000 bytes gives 25.
	 */
	private void reportProgress() {
		// A zero length reports nothing, which avoids dividing by zero.
		if (info.getFileLength() != 0) {
			int progress = (int) (info.getProgress() * 100 / info.getFileLength());
			callback.onProgress(progress);
			LogUtils.i("获取下载进度：" + progress);
		}
	}

	@Override
	public void onStart() {
		reportProgress();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		reportProgress();
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// The receivers install the file here if it exists on disk and then close their
		// notification or dialog.
		callback.onReset();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed download ends like a finished one, with no file left to install.
		new File(info.getFileSavePath()).delete();
		callback.onReset();
	}

	@Override
	public void onCancelled() {
		// A cancel only reports the last known percentage; it does not call onReset, so the
		// notification or dialog stays open.
		reportProgress();
	}
}
