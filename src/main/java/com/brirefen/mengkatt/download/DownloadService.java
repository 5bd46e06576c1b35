package com.brirefen.mengkatt.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.util.AppInstallChecker;

/**
 * Keeps the process running while downloads go on, and holds the one DownloadManager. Its list
 * is written to the database when the service ends.
 */
public class DownloadService extends Service {

	private static DownloadManager downloadManager;

	/**
	 * The app's DownloadManager; starts the service first if it is not running.
	 */
	public static DownloadManager getDownloadManager(Context appContext) {
		startIfStopped(appContext);
		if (downloadManager == null) {
			downloadManager = new DownloadManager();
		}
		return downloadManager;
	}

	/**
	 * Starts the service again if it is not running.
	 */
	public void checkDownloadServer(Context context) {
		startIfStopped(context);
	}

	public void stopService(Context context) {
		context.stopService(new Intent(context, DownloadService.class));
	}

	private static void startIfStopped(Context context) {
		if (!AppInstallChecker.isServiceRunning(DownloadService.class.getName())) {
			context.startService(new Intent(context, DownloadService.class));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (downloadManager != null) {
			try {
				downloadManager.backupDownloadInfoList();
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		super.onDestroy();
	}
}
