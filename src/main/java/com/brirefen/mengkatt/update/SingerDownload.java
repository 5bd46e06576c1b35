/*
 * Starts a file download through the shared DownloadManager and routes its progress to an
 * IDownloadState listener. downLoad registers the task, then attaches a DownloadRequestCallBack
 * inside the manager's ManagerCallBack. That callback first reports the save path, then converts
 * byte counts into percentages on start, load and cancel, and signals completion on success.
 */
package com.brirefen.mengkatt.update;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.download.DownloadInfo;
import com.brirefen.mengkatt.download.DownloadManager;
import com.brirefen.mengkatt.download.DownloadService;
import com.brirefen.mengkatt.interfaces.IDownloadState;

import java.io.File;

public class SingerDownload{
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 下载状态回调
	 */
	private IDownloadState iDownloadProgress;
	
	public SingerDownload(Context context,IDownloadState iDownloadProgress){
		this.context=context;
		this.iDownloadProgress=iDownloadProgress;
	}
	/**
	 * 添加下载任务并绑定进度回调
	 * @param downloadUrL
	 * @param tag
	 * @param savePath
	 */
	public void downLoad(String downloadUrL,String tag,String savePath) {
		// The manager is obtained from DownloadService, so the task is shared with any other code
		// that uses that service.
		DownloadManager downloadManager =DownloadService.getDownloadManager(context);
		DownloadInfo downloadInfo = null;
		// Every task started here gets this same display name, whatever the URL or tag.
		String name="爱萌拍";
		try {
			downloadInfo = downloadManager.addNewDownload(downloadUrL, tag, name,
					savePath, true, true, null);
		} catch (DbException e) {
			// On a database error, downloadInfo stays null, so the method logs the error and
			// attaches no callback.
			LogUtils.e(e.getMessage(), e);
		}
		if (downloadInfo != null) {
			LogUtils.i(
					"下载地址："+downloadInfo.getDownloadUrl());
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> calBack = handler.getRequestCallBack();
				if (calBack instanceof DownloadManager.ManagerCallBack) {
					DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) calBack;
					// A callback is attached only when none exists yet, so repeated calls for the
					// same task keep the first listener.
					if (managerCallBack.getBaseCallBack() == null) {
						DownloadRequestCallBack requestCallBack = new DownloadRequestCallBack(
								downloadInfo,iDownloadProgress);
						managerCallBack.setBaseCallBack(requestCallBack);
					}
				}
			}
		}
	}
	/**
	 * 下载进度回调
	 */
	private class DownloadRequestCallBack extends RequestCallBack<File> {
		DownloadInfo downloadInfo;
		IDownloadState iDownloadProgress;
		public DownloadRequestCallBack(DownloadInfo downloadInfo,IDownloadState iDownloadProgress) {
			this.downloadInfo = downloadInfo;
			this.iDownloadProgress = iDownloadProgress;
			// The listener gets the save path as soon as the callback is bound, before any
			// progress, so it can store it for the install step.
			iDownloadProgress.onSavePath(downloadInfo.getFileSavePath());
			LogUtils.i("下载保存路径："+downloadInfo.getFileSavePath());
		}
		/**
		 * 更新界面
		 */
		private void refresh() {
			// A length of 0 means the size is not yet known, and returning here avoids dividing by
			// zero.
			if(downloadInfo.getFileLength()==0){
				return;
			}
			// Progress is read from downloadInfo, not from onLoading's arguments; for example, 512
			// of 2048 bytes gives 51200 / 2048 = 25. The 100L keeps the multiplication in long
			// arithmetic.
			int progerss=(int) (downloadInfo.getProgress() * 100L / downloadInfo.getFileLength());
			iDownloadProgress.onProgress(progerss);
			LogUtils.i("获取下载进度："+progerss);
		}
		@Override
		public void onStart() {
			refresh();
		}
		@Override
		public void onCancelled() {
			refresh();
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			refresh();
		}
		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			// Completion sends no final onProgress, so the listener must treat onFinish as 100%.
			iDownloadProgress.onFinish();
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			
		}
	}
}
