/*
 * Downloads the APK for a given version and shows progress in a dialog over the activity rather
 * than in a notification. The dialog appears as soon as the object is built.
 * DialogDownloadCallback then moves its bar, stores the save path and, on reset, closes it and
 * finishes the activity.
 */
package com.brirefen.mengkatt.update;

import android.app.Activity;

import com.brirefen.mengkatt.bean.VersionInfo;
import com.brirefen.mengkatt.util.FileUtils;

/**
 * desc:显示强制更新进度条下载apk
 */
public class DialogApkDownloader
{

    UpdateProgressDialog progressDialog;
    
    Activity activity;

    public DialogApkDownloader(Activity activity)
    {
    	this.activity = activity;
        // The progress dialog shows immediately, so build this only when a download is about to
        // start.
        this.progressDialog = new UpdateProgressDialog(activity);
    }

    /**
     * 下载apk
     */
    public void download(VersionInfo versionInfo)
    {
        // The path must match the mengkatt_<version>.apk name in save dir 0 that UpdateChecker
        // checks, so that a finished download is found on the next check.
        int version = versionInfo.getSoftwareVersion();
        // 保存路径
        String path = FileUtils.getSaveDir(0) + "mengkatt"+ "_"+ version + ".apk";
        String url = versionInfo.getFileDownloadPath();
        String label = "v" + version; // 文件标记
        DownloadStarter starter = new DownloadStarter(
        		activity,new DialogDownloadCallback(DialogApkDownloader.this));
        // 开始下载
        starter.startDownload(url, label, path);
    }


}
