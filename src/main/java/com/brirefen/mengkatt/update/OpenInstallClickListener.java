/*
 * For a forced update whose APK is already saved and valid. On click it opens the installer for
 * that file, closes the dialog and finishes the checker's activity.
 */
package com.brirefen.mengkatt.update;

import android.view.View;

import com.brirefen.mengkatt.util.ApkUtils;
import com.brirefen.mengkatt.util.DialogHelper;

import java.io.File;

/*package*/class OpenInstallClickListener implements View.OnClickListener {
	final UpdateChecker checker;
	final File file;
	final DialogHelper dialog;
	
	OpenInstallClickListener(UpdateChecker checker, File file, DialogHelper dialog) {
		this.checker = checker;
		this.file = file;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ApkUtils.installApk(file, true); // 下载成功,请用户开始安装
		dialog.getDialog().dismiss();
		checker.activity.finish();
	}
}
