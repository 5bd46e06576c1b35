/*
 * On the mobile-network prompt's update button, closes the prompt and starts the forced download
 * with a progress dialog, using the checker's activity and versionInfo.
 */
package com.brirefen.mengkatt.update;

import android.view.View;

import com.brirefen.mengkatt.util.DialogHelper;

/*package*/class DownloadClickListener implements View.OnClickListener{
	final UpdateChecker checker;
	final DialogHelper dialog;
	
	DownloadClickListener(UpdateChecker checker, DialogHelper dialog) {
		this.checker = checker;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.getDialog().dismiss();
        // checker.versionInfo must already have been set by VersionCheckCallback before this
        // click.
        DialogApkDownloader dialogDownloader = new DialogApkDownloader(checker.activity);
        dialogDownloader.download(checker.versionInfo);
	}
}
