package com.brirefen.mengkatt.download;


import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.global.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of file downloads (apps, update apk): starts, stops, resumes and removes them,
 * and records their state and progress in the database so the list survives a restart.
 */
public class DownloadManager {

	private static final int MAX_DOWNLOAD_THREAD = 3;

	private List<DownloadInfo> downloadInfoList;

	private final HttpUtils httpUtils = new HttpUtils();

	private DbUtils db;

	DownloadManager() {
		db = BaseApplication.db;
		httpUtils.configRequestThreadPoolSize(MAX_DOWNLOAD_THREAD);
		try {
			downloadInfoList = db.findAll(Selector.from(DownloadInfo.class));
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		if (downloadInfoList == null) {
			downloadInfoList = new ArrayList<DownloadInfo>();
		}
		// Nothing runs after a restart: unfinished downloads wait to be resumed.
		for (DownloadInfo info : downloadInfoList) {
			HttpHandler.State state = info.getState();
			if (state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
					|| state == HttpHandler.State.LOADING) {
				info.setState(HttpHandler.State.CANCELLED);
			}
		}
	}

	/**
	 * The download recorded under productId, or null.
	 */
	public DownloadInfo getDownloadInfoByProductId(String productId) {
		for (DownloadInfo info : downloadInfoList) {
			if (info.productId != null && info.productId.equals(productId)) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Starts downloading url into fileSavePath under productId. A download of that productId that
	 * is still running is returned as it is; a finished or stopped one is replaced.
	 */
	public DownloadInfo addNewDownload(String url, String productId, String fileName, String fileSavePath,
			boolean autoResume, boolean autoRename, RequestCallBack<File> callback) throws DbException {
		DownloadInfo old = getDownloadInfoByProductId(productId);
		if (old != null) {
			if (old.handler != null && isRunning(old.getState())) {
				return old;
			}
			removeDownload(old);
		}
		DownloadInfo info = new DownloadInfo();
		info.productId = productId;
		info.downloadUrl = url;
		info.fileName = fileName;
		info.fileSavePath = fileSavePath;
		info.autoResume = autoResume;
		info.autoRename = autoRename;
		start(info, callback);
		downloadInfoList.add(info);
		db.saveOrUpdate(info);
		return info;
	}

	/**
	 * Continues a stopped or failed download from the bytes already in its file (when it was
	 * added with autoResume).
	 */
	public void resumeDownload(DownloadInfo info, RequestCallBack<File> callback) throws DbException {
		start(info, callback);
		db.saveOrUpdate(info);
	}

	/**
	 * Stops the download; its callback gets onCancelled.
	 */
	public void stopDownload(DownloadInfo info) throws DbException {
		HttpHandler<File> handler = info.handler;
		if (handler != null && !handler.isCancelled()) {
			handler.cancel();
		}
		if (isRunning(info.getState())) {
			info.setState(HttpHandler.State.CANCELLED);
		}
		db.saveOrUpdate(info);
	}

	/**
	 * Stops the download and drops it from the list and the database; the file stays.
	 */
	public void removeDownload(DownloadInfo info) throws DbException {
		HttpHandler<File> handler = info.handler;
		if (handler != null && !handler.isCancelled()) {
			handler.cancel();
		}
		downloadInfoList.remove(info);
		db.delete(info);
	}

	/**
	 * Writes every download's current state and progress to the database.
	 */
	public void backupDownloadInfoList() throws DbException {
		for (DownloadInfo info : downloadInfoList) {
			if (info.handler != null) {
				info.setState(info.handler.getState());
			}
			db.saveOrUpdate(info);
		}
	}

	private void start(DownloadInfo info, RequestCallBack<File> callback) {
		info.handler = httpUtils.download(info.downloadUrl, info.fileSavePath, info.autoResume,
				info.autoRename, new ManagerCallBack(info, callback));
		info.setState(info.handler.getState());
	}

	private static boolean isRunning(HttpHandler.State state) {
		return state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
				|| state == HttpHandler.State.LOADING;
	}

	/**
	 * The callback every download runs with: it records state and progress in the DownloadInfo
	 * (and the database), then passes each event on to the base callback the screen showing the
	 * download has set. The user tag set on it goes to the base callback.
	 */
	public class ManagerCallBack extends RequestCallBack<File> {

		private final DownloadInfo downloadInfo;

		private RequestCallBack<File> baseCallBack;

		ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
			this.downloadInfo = downloadInfo;
			this.baseCallBack = baseCallBack;
		}

		public RequestCallBack<File> getBaseCallBack() {
			return baseCallBack;
		}

		public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
		}

		@Override
		public void setUserTag(Object userTag) {
			super.setUserTag(userTag);
			if (baseCallBack != null) {
				baseCallBack.setUserTag(userTag);
			}
		}

		private void record() {
			// A removed download is not written back.
			if (!downloadInfoList.contains(downloadInfo)) {
				return;
			}
			HttpHandler<File> handler = downloadInfo.handler;
			if (handler != null) {
				downloadInfo.setState(handler.getState());
			}
			try {
				db.saveOrUpdate(downloadInfo);
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}

		@Override
		public void onStart() {
			record();
			if (baseCallBack != null) {
				baseCallBack.onStart();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			downloadInfo.fileLength = total;
			downloadInfo.progress = current;
			record();
			if (baseCallBack != null) {
				baseCallBack.onLoading(total, current, isUploading);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			// A renamed download now lives under the server's file name.
			if (responseInfo != null && responseInfo.result != null) {
				downloadInfo.fileSavePath = responseInfo.result.getAbsolutePath();
			}
			record();
			if (baseCallBack != null) {
				baseCallBack.onSuccess(responseInfo);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			record();
			if (baseCallBack != null) {
				baseCallBack.onFailure(error, msg);
			}
		}

		@Override
		public void onCancelled() {
			record();
			if (baseCallBack != null) {
				baseCallBack.onCancelled();
			}
		}
	}
}
