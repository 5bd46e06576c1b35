/*
 * For the optional update's update-now button. It asks the checker to install or download, then
 * closes the dialog.
 */
package com.brirefen.mengkatt.update;

import android.view.View;

import com.brirefen.mengkatt.util.DialogHelper;

/**
 * 立即更新按钮点击 */
class InstallClickListener implements View.OnClickListener {
	final UpdateChecker checker;
	final DialogHelper dialog;
	InstallClickListener(UpdateChecker checker, DialogHelper dialog) {
		this.checker = checker;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		checker.downloadAndInstall();
        dialog.getDialog().dismiss();
	}
}
