/*
 * Runs a forced update: creating it shows DialogShowUpdate, and update downloads the APK for the
 * given version with SingerDownload, sending the save path and progress to that dialog.
 */
package com.brirefen.mengkatt.update;

import android.app.Activity;

import com.brirefen.mengkatt.bean.VersionInfo;
import com.brirefen.mengkatt.interfaces.IDownloadState;
import com.brirefen.mengkatt.tools.FileTool;

public class ForceUpdate {
	
	DialogShowUpdate dialogShowUpdate;
	Activity activity;
	
	public ForceUpdate(Activity activity){
		
		this.activity = activity;
		dialogShowUpdate = new DialogShowUpdate(activity);
	}
	
	public void update(VersionInfo versionInfo){
		
		//保存文件地址
		int version = versionInfo.getSoftwareVersion();
		String saveFilePath = FileTool.getSaveFilePath(0)+"aimengpai_"+version+".apk";
		String downloadUrL = versionInfo.getFileDownloadPath();
		
		String tag = "v"+version;
		SingerDownload singerDownload = new SingerDownload(activity, new IDownloadState() {
			
			@Override
			public void onSavePath(String savePath) {
				
				dialogShowUpdate.setSaveFilePath(savePath);
			}
			
			@Override
			public void onProgress(int progress) {
				
				dialogShowUpdate.updateProgress(progress);
			}

			// When the download ends, the dialog installs the APK and the activity finishes, so
			// the old build cannot go on.
			@Override
			public void onFinish() {
				dialogShowUpdate.finish();
				activity.finish();
			}
		});
		singerDownload.downLoad(downloadUrL, tag, saveFilePath);
	}
}
