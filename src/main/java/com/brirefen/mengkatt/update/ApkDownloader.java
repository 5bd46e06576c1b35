/*
 * Starts an APK download for a given version and shows its progress in a status-bar notification.
 * The notification is created and shown when the object is built. download() works out the save
 * path, URL and label, then hands them to DownloadStarter together with an ApkDownloadCallback
 * that sends every event back to the notifier.
 */
package com.brirefen.mengkatt.update;

import android.content.Context;

import com.brirefen.mengkatt.bean.VersionInfo;
import com.brirefen.mengkatt.util.FileUtils;

/**
 * desc:apk下载
 */
public class ApkDownloader
{

    DownloadNotification notifier;
    Context context;

    public ApkDownloader(Context context)
    {
        this.context = context;
        // Building the notification posts it at 0% right away, before any download has started.
        this.notifier = new DownloadNotification(context);
    }

    /**
     * 下载apk
     */
    public void download(VersionInfo versionInfo)
    {
        // The version number names both the file and the label. For example, version 12 gives
        // mengkatt_12.apk in save dir 0 and label v12. UpdateChecker looks for the same path.
        int version = versionInfo.getSoftwareVersion();
        // 保存路径
        String path = FileUtils.getSaveDir(0) + "mengkatt"+ "_"+ version + ".apk";
        String url = versionInfo.getFileDownloadPath();
        String label = "v" + version; // 文件标记
        DownloadStarter starter = new DownloadStarter(
                context,new ApkDownloadCallback(ApkDownloader.this));
        // 开始下载
        starter.startDownload(url, label, path);
    }


}
