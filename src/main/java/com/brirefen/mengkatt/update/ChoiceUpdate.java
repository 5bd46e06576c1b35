/*
 * Downloads the APK for an optional update with SingerDownload, saving it as
 * aimengpai_<version>.apk and forwarding the save path and each progress value to a
 * NoticeShowUpdate created along with this object.
 */
package com.brirefen.mengkatt.update;

import android.content.Context;

import com.brirefen.mengkatt.bean.VersionInfo;
import com.brirefen.mengkatt.interfaces.IDownloadState;
import com.brirefen.mengkatt.tools.FileTool;

public class ChoiceUpdate {

	Context	context;
	NoticeShowUpdate noticeDownloadProgress;
	
	public ChoiceUpdate(Context context){
		this.context = context;
		
		noticeDownloadProgress = new NoticeShowUpdate(context);
	}
	
	public void update(VersionInfo versionInfo){
		
		// 保存文件地址
		int version = versionInfo.getSoftwareVersion();
		String saveFilePath = FileTool.getSaveFilePath(0)+"aimengpai_"+version+".apk";
		String downloadUrL = versionInfo.getFileDownloadPath();

		// The download tag is "v" plus the build number, e.g. "v25".
		String tag = "v" + version;
		
		SingerDownload singerDownload = new SingerDownload(context, new IDownloadState() {
			
			@Override
			public void onSavePath(String savePath) {
				
				noticeDownloadProgress.setSavePath(savePath);
			}
			
			@Override
			public void onProgress(int progress) {
				
				noticeDownloadProgress.notice(progress);
			}
		});
		singerDownload.downLoad(downloadUrL, tag, saveFilePath);
	}
}
