/*
 * Shows a download-progress notification with a custom layout and later turns it into a
 * tap-to-install entry. The constructor posts the notification at 0%, and each notice call edits
 * the same RemoteViews and reposts under the same ID, so one entry is updated in place. The save
 * path must be set before notice receives 100, because that branch builds a File from it.
 */
package com.brirefen.mengkatt.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.tools.SystemTool;

import java.io.File;

/**
 * 通知更新
 */
public class NoticeShowUpdate {

	/**
	 * 文件保存路径
	 */
	private String savePath;
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 通知
	 */
	Notification mNotification;
	/**
	 * 管理器
	 */
	NotificationManager mNotificationManager;
	/**
	 * Notification的ID
	 */
	int noticeId = 0;
	/**
	 * Notification的图标
	 */
	int icon = R.drawable.app_logo;
	/**
	 * 在statu提示栏的标题
	 */
	String tickerText = "开始下载";
	/**
	 * 当前时间
	 */
	long when = System.currentTimeMillis();

	/**
	 * The notification is posted right away, so it is visible from construction on, before any
	 * progress arrives.
	 */
	public NoticeShowUpdate(Context context) {
		super();
		this.savePath = null;
		this.context = context;
		initNotification();
	}

	//设置文件的保存路径
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	//获取文件的保存路径
	public String getSavePath() {
		return savePath;
	}
	/**
	 * 初始化通知栏样式
	 */
	private void initNotification() {
		//设置显示的样式
		mNotification = new Notification(icon, tickerText, when);
		//设置为不可清除
		mNotification.flags = Notification.FLAG_NO_CLEAR;
		//设置显示的布局样式
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.download_notification_layout);
		// The same three views are rewritten by notice, so their IDs must match what it updates.
		contentView.setTextViewText(R.id.notification_name, "【萌咖】 "
				+ "正在下载...");
		contentView.setTextViewText(R.id.notification_progress, "0%");
		// The maximum is fixed at 100, so notice expects progress as a percentage from 0 to 100.
		contentView.setProgressBar(R.id.progressbar, 100, 0, false);
		mNotification.contentView = contentView;
		//获取管理器
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		//发出通知
		mNotificationManager.notify(noticeId, mNotification);
	}

	/**
	 * 更新进度条
	 * @param progress 进度
	 */
	public void notice(int progress) {
		//获取样式
		RemoteViews contentview = mNotification.contentView;
		// Only exactly 100 counts as done; a value that jumps past 100 never makes the entry
		// installable.
		if (progress == 100) {
			contentview.setTextViewText(R.id.notification_name, "【萌咖】 " + "下载完成"
					+ ",点击安装！");
			File apkfile = new File(savePath);
			// If the file is absent, the text still says the download is complete, but no tap
			// action is attached and the entry stays non-clearable.
			if (apkfile.exists()) {
				Intent intent = SystemTool.installApk(apkfile, false);
				// This assignment replaces FLAG_NO_CLEAR, so the finished entry can be dismissed
				// and disappears once tapped.
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				PendingIntent pendingIntent = PendingIntent.getActivity(
						context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				mNotification.contentIntent = pendingIntent;
			}
		}
		contentview.setTextViewText(R.id.notification_progress, progress + "%");
		contentview.setProgressBar(R.id.progressbar, 100, progress, false);
		// Reposting under the same noticeId replaces the shown entry rather than adding a new one.
		mNotificationManager.notify(noticeId, mNotification);
	}
}
