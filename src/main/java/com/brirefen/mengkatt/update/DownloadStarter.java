/*
 * Registers a download with the application's DownloadManager and attaches a DownloadCallback so
 * the given LoadCallback receives its events. The manager creates the DownloadInfo and its HTTP
 * handler. This class then finds the handler's ManagerCallBack and sets its base callback. In any
 * of these cases nothing is attached and the LoadCallback gets nothing from this class: a database
 * error during registration, a null info or handler, or a request callback of another type.
 */
package com.brirefen.mengkatt.update;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.callback2.LoadCallback;
import com.brirefen.mengkatt.download.DownloadInfo;
import com.brirefen.mengkatt.download.DownloadManager;
import com.brirefen.mengkatt.global.BaseApplication;

import java.io.File;

/**
 * desc:开始下载任务
 */
public class DownloadStarter
{
	private Context context;
	private LoadCallback callback;
	public DownloadStarter(Context context, LoadCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * 开始下载
	 * 
	 * @param url
	 *            下载地址
	 * @param label
	 *            自定义标签
	 * @param path
	 *            文件保存路径
	 */
	 public void startDownload(String url, String label, String path) {
		 // 创建下载文件
		 DownloadInfo info = null;
		 try {
			 // Registers the URL with its label, the fixed name mengkatt and the save path. The
			 // two booleans and the null are passed through as given.
			 info = BaseApplication.baseInstance().downloadManager
					 .addNewDownload(url, label, "mengkatt", path,
							 true, true, null);
		 } catch (DbException e) {
			 // The error is only logged. info stays null, and every later step is skipped.
			 LogUtils.e(e.getMessage(), e);
		 }
		 LogUtils.i("下载地址：" + (info != null ? info.getDownloadUrl() : null));
		 // 监听下载事件
		 if (info != null) {
			 HttpHandler<File> handler = info.getHandler();
			 if (handler != null) {
				 RequestCallBack<File> requestCallBack = handler.getRequestCallBack();
				 if (requestCallBack instanceof DownloadManager.ManagerCallBack) {
					 DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) requestCallBack;
					 // An existing base callback is kept. If this info already has a listener, the
					 // new LoadCallback receives no events.
					 if (managerCallBack.getBaseCallBack() == null) {
						 // Building the DownloadCallback already sends the save path to the
						 // LoadCallback.
						 managerCallBack.setBaseCallBack(new DownloadCallback(
								 DownloadStarter.this, info, callback));
					 }
				 }
			 }
		 }
	 }
}
