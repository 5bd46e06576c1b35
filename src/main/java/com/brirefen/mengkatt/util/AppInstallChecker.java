/*
 * Static device checks: whether external storage is mounted, whether a package is installed, and
 * whether a service of a given class name is running. The package and service checks use the
 * instance from BaseApplication.baseInstance(), so they must not run before it exists.
 */
package com.brirefen.mengkatt.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.brirefen.mengkatt.global.BaseApplication;

import java.util.List;

/**
 * Checks on the device: storage card, installed apps, running services.
 */
public class AppInstallChecker {

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Whether a package of that name is installed. */
	public static boolean isAppInstalled(String packageName) {
		// Null or empty names return false without asking the package manager.
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			BaseApplication.baseInstance().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isInstalled(String packageName) {
		return isAppInstalled(packageName);
	}

	/** Whether a service of this class name runs now. */
	public static boolean isServiceRunning(String className) {
		ActivityManager manager = (ActivityManager) BaseApplication.baseInstance()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, and a match needs the exact class
		// name.
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service.getClassName().equals(className)) {
					return true;
				}
			}
		}
		return false;
	}
}
