package com.brirefen.mengkatt.tools;

import android.content.Intent;

import com.brirefen.mengkatt.util.ApkUtils;

import java.io.File;

/**
 * Installs a downloaded apk (ApkUtils.installApk: start it now, or hand back the intent).
 */
public class SystemTool {

	public static Intent installApk(File file, boolean start) {
		return ApkUtils.installApk(file, start);
	}
}
