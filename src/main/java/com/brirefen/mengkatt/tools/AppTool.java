/*
 * Static shortcuts that pass straight through to AppInstallChecker for the install check and the
 * storage-card check.
 */
package com.brirefen.mengkatt.tools;

import com.brirefen.mengkatt.util.AppInstallChecker;

/**
 * Installed apps and storage card.
 */
public class AppTool {

	public static boolean isInstallApp(String packageName) {
		return AppInstallChecker.isAppInstalled(packageName);
	}

	public static boolean isCanUseSD() {
		return AppInstallChecker.isSdCardAvailable();
	}
}
