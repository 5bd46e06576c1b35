package com.brirefen.mengkatt.activity;

import android.os.Message;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.util.DownloadUtils;
import com.brirefen.mengkatt.util.FileUtils;
import com.brirefen.mengkatt.util.PhotoUtils;

import java.util.List;

/**
 * 下载贴图线程.
 */
class ChartletDownloadThread extends Thread {

	/** 贴图详情列表. */
	List<ChartletDetailInfo> details;

	/** 保存目录. */
	String savePath = "";

	/** The activity. */
	final ChartletDetailActivity activity;

	/**
	 * Instantiates a new chartlet download thread.
	 * 
	 * @param chartletDetailActivity
	 *            the chartlet detail activity
	 * @param details
	 *            the details
	 */
	public ChartletDownloadThread(ChartletDetailActivity chartletDetailActivity, List details) {
		this.activity = chartletDetailActivity;
		this.details = details;
		// The directory is fixed from the group name at construction.
		savePath = FileUtils.getSaveDirWithSub(4, activity.groupName);
	}

	/**
	 * 执行下载操作.
	 */
	@Override
	public void run() {
		// Every item adds one step: cached and failed items here, downloaded ones in
		// ChartletDownloadCallback after saving.
		for (int i = 0; i < details.size(); i++) {
			ChartletDetailInfo info = details.get(i);
			// 数据库中尚无该贴图数据
			boolean has = activity.hasDetail(info.getChartletDetailId());
			if (!has) {
				try {
					// 获取贴图字节
					byte[] data = DownloadUtils.download(info.getChartletDetailUrl());
					// 获取文件名称
					String fileName = info.getChartletDetailUrl().substring(
					        info.getChartletDetailUrl().lastIndexOf("/") + 1,
					        info.getChartletDetailUrl().lastIndexOf("."));

					// The name is the URL part between the last "/" and the last ".", e.g.
					// ".../b12.png" gives "b12". With no "." after the last "/", substring throws
					// and the item is counted as a failed step.
					ChartletDownloadCallback callback = new ChartletDownloadCallback(this, info);
					// 保存到本地
					PhotoUtils.saveEncryptedPicture(data, savePath + fileName, callback);
				} catch (Exception e) {
					e.printStackTrace();
					activity.currentProgress++;
					Message message = activity.handler.obtainMessage();
					message.what = 21;
					activity.handler.sendMessage(message);
				}
			} else {
				activity.currentProgress++;
				// When the final step comes from a cached item, the group row is stored here if
				// none exists for that chartlet_group_id.
				if (activity.currentProgress == activity.downloadProgress.getMax()) {
					try {
						ChartletGroupInfo chartletGroup = activity.dbUtils.findFirst(Selector.from(
						        ChartletGroupInfo.class).where("chartlet_group_id", "=", info.getChartletGroupId()));
						if (chartletGroup == null) {
							// 贴图组尚未记录,进行存储
							chartletGroup = new ChartletGroupInfo();
							chartletGroup.setGroupName(activity.groupName);
							chartletGroup.setCreateTime(Long.toString(System.currentTimeMillis()));
							chartletGroup.setChartletGroupId(info.getChartletGroupId());
							chartletGroup.setUserId(activity.app.mUser.getUserId());
							activity.dbUtils.save(chartletGroup);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
				// Cached items tick the bar through message 21.
				Message message = activity.handler.obtainMessage();
				// 更新进度条
				message.what = 21;
				activity.handler.sendMessage(message);
			}
		}
	}
}
