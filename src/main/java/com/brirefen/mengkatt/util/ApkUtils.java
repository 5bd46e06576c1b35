/*
 * Starts or prepares installation of an APK file, and checks whether a path points to an archive
 * the package manager can parse. Both use the application instance from BaseApplication.
 */
package com.brirefen.mengkatt.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.brirefen.mengkatt.global.BaseApplication;

import java.io.File;

/**
 * Apk相关操作类
 */
public class ApkUtils {

	private static Context appContext = BaseApplication.baseInstance();

	/**
	 * 安装
	 * 
	 * @param file
	 * @param start
	 */
	public static Intent installApk(File file, boolean start) {
		Intent intent = new Intent();
		// Needed because the activity is started from the application context rather than from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		// With start true the installer is launched here and null is returned; otherwise the
		// caller gets the intent and launches it itself.
		if (start) {
			appContext.startActivity(intent);
			return null;
		}
		return intent;
	}

	/**
	 * 判断是否apk文件
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean isApkValid(String filePath) {
		boolean isValid = true;
		try {
			PackageManager pm = BaseApplication.baseInstance()
					.getPackageManager();
			PackageInfo pi = pm.getPackageArchiveInfo(filePath, 1);
			if (pi == null) {
				isValid = false;
			}
		} catch (Exception e) {
			Toast.makeText(BaseApplication.baseInstance(), "获取失败2",
					Toast.LENGTH_LONG).show();
			isValid = false;
		}
		return isValid;
	}
}
