/*
 * Shows and updates one status-bar notification for an APK download. The constructor posts it at
 * 0%. updateProgress redraws the bar and text and posts again under the same id; at 100 it makes a
 * tap open the installer for the file at filePath. deleteAndCancel starts installation if the file
 * exists and then removes the notification. setFilePath must be called before progress reaches 100
 * or before deleteAndCancel, because both build a File from filePath, and new File(null) throws.
 */
package com.brirefen.mengkatt.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.util.ApkUtils;

import java.io.File;

/**
 * desc:下载通知栏
 */
public class DownloadNotification
{
    Context context;
    /**
     * Every notify and cancel uses this one id, so each update replaces the same notification.
     */
    int notificationId = 0;
    int iconRes = R.drawable.app_logo;
    String title = "开始下载";
    /**
     * The timestamp is taken once, when the object is created.
     */
    long time = System.currentTimeMillis();
    Notification notification;
    /**
     * Set in show(). updateProgress and deleteAndCancel depend on it, and the constructor calls
     * show() first.
     */
    NotificationManager notificationManager;
    String filePath = null; //文件具体存储路径

    public DownloadNotification(Context context)
    {
        this.context = context;
        show();
    }
    
    /**
     * 更新文件存储路径
     * @param filePath 文件存储路径
     */
    public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

    /**
     * 显示通知
     */
    private void show()
    {
        notification = new Notification(iconRes, title, time);
        // 点击后不清除通知栏提醒
        notification.flags = 2;
        // 自定义视图布局
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
        contentView.setTextViewText(R.id.notification_name, "【萌咖】正在下载...");
        contentView.setTextViewText(R.id.notification_progress, "0%");
        // A maximum of 100 matches the percentages from DownloadCallback, so the bar is full at
        // 100.
        contentView.setProgressBar(R.id.progressbar, 100, 0, false);
        // 更新视图
        notification.contentView = contentView;
        // 显示通知栏
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * 更新进度
     */
    public void updateProgress(int progress)
    {
        // This changes the RemoteViews the notification already holds. The changes only appear
        // after the notify call at the end.
        RemoteViews contentView = notification.contentView;
        contentView.setProgressBar(R.id.progressbar, 100, progress, false);
        contentView.setTextViewText(R.id.notification_progress, progress + "%");
        // Only exactly 100 switches the text to done. If the file is on disk, it also attaches the
        // install intent.
        if (progress == 100)
        {
            contentView.setTextViewText(R.id.notification_name, "【萌咖】下载完成,点击安装!");
            File file = new File(filePath);
            if(file.exists()){
            	Intent intent = ApkUtils.installApk(file, false);
            	// Assigning replaces the earlier flags value instead of adding to it, so tapping
            	// the notification removes it as the installer opens.
            	notification.flags = Notification.FLAG_AUTO_CANCEL;
            	// Request code 0 with FLAG_UPDATE_CURRENT makes an existing matching PendingIntent
            	// take this install intent's extras.
            	PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent , PendingIntent.FLAG_UPDATE_CURRENT);
            	notification.contentIntent = contentIntent;
            }
        }
        // 更新通知栏
        notificationManager.notify(notificationId, notification);
    }
    
    /**
     * 安装文件,取消通知
     */
    public void deleteAndCancel() {
        // Called on reset after either success or failure. After a failure the file has already
        // been deleted, so only the cancel runs.
        File file = new File(filePath);
        if (file.exists())
        {
        	ApkUtils.installApk(file, true); // 下载成功,请用户开始安装
        }
        notificationManager.cancel(notificationId);
	}

}
