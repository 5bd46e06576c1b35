/*
 * Click handler that downloads every picture of one chartlet group and reports progress to a
 * Handler. A click from a logged-in user disables the button and fetches the group's detail list
 * over HTTP. Each picture already in the local database is counted at once. Every other picture is
 * downloaded with xUtils to a temporary file, copied to the group folder through
 * CommonTool.saveFileToSd, and then saved to the database. Progress lives in the shared progress
 * field and is written to the group object. Each change is posted as a message with what 50, arg1
 * the list position and obj the group, and -1 marks a failure.
 */
package com.brirefen.mengkatt.listener;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.activity.PersonalCenterActivity;
import com.brirefen.mengkatt.bean.ChartletDetailInfo;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.bean.CopyInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.http.HttpRequests;
import com.brirefen.mengkatt.http.been.responde.RespondeChartletDetailList;
import com.brirefen.mengkatt.impl.RequestResultImpl;
import com.brirefen.mengkatt.interfaces.ICopyPictureToSdListener;
import com.brirefen.mengkatt.tools.CommonTool;
import com.brirefen.mengkatt.tools.FileTool;
import com.brirefen.mengkatt.tools.StreamTool;
import com.brirefen.mengkatt.widget.CustomToast;

import java.io.File;
import java.util.List;

public class ChartletDownloadListener implements View.OnClickListener {

	
	ChartletGroupInfo chartletGroupInfo;
	Handler mHandler;
	int position;
	String savePath;
	String groupName = "";
	/**
	 * Shared xUtils database from BaseApplication, used both for the lookups and for the saves.
	 */
	DbUtils db = BaseApplication.db;
	int progress = 0;//存储进度(图片数量)

	/**
	 * The save folder is computed once from the group name, using path type 4.
	 */
	public ChartletDownloadListener(ChartletGroupInfo chartletGroupInfo, int position, 
			Handler mHandler) {
		this.chartletGroupInfo = chartletGroupInfo;
		this.mHandler = mHandler;
		this.position = position;
		groupName = chartletGroupInfo.getGroupName();
		// Every copied picture of this group is written under this folder.
		savePath = FileTool.getSaveFilePath(4, groupName);
	}

	@Override
	public void onClick(View view) {
		// A user id of -1 means nobody is logged in.
		if (BaseApplication.baseInstance().mUser.getUserId() != -1) {
			TextView textView = (TextView) view;
			
			// Disabled while the download runs; only a failed list request enables it again.
			textView.setClickable(false);
			// The first message carries the current progress (0 for a fresh listener) so the list
			// can show that the download has started.
			chartletGroupInfo.setDownloadProgress(progress);
			Message msg = mHandler.obtainMessage();
			msg.what = 50;
			msg.arg1 = position;
			msg.obj = chartletGroupInfo;
			mHandler.sendMessage(msg);
			
			getDetailList(chartletGroupInfo.getChartletGroupId(), textView);
		}else {
			CustomToast.getInstance(BaseApplication.baseInstance())
			.show(BaseApplication.baseInstance().getResources()
					.getString(R.string.please_login), 0);
			Intent intent = new Intent(BaseApplication.baseInstance(), PersonalCenterActivity.class);
			// The activity is started from the application context, which Android only allows with
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BaseApplication.baseInstance().startActivity(intent);
		}
	}

	/**请求组合内详情表情列表*/
	private void getDetailList(String chartletGroupId, final TextView textView) {
		HttpRequests httpRequestsMethod = new HttpRequests(new RequestResultImpl(){

			@Override
			public void onSuccess(String responseInfo) {
				super.onSuccess(responseInfo);
				
				// The response JSON is parsed with the shared Gson instance; a null result or a
				// missing list ends the flow here without sending another message.
				RespondeChartletDetailList respondeChartletDetailList = 
						Constant.gson.fromJson(responseInfo, RespondeChartletDetailList.class);
				
				if (respondeChartletDetailList != null) {
					List<ChartletDetailInfo> chartletDetailList = 
							respondeChartletDetailList.getChartletDetailList();
					if (chartletDetailList != null) {
						download(chartletDetailList);
					}
				}
			}

			@Override
			public void onFailure(String exceptionInfo) {
				super.onFailure(exceptionInfo);
				// Enabled again so the user can retry after the list request fails.
				textView.setClickable(true);
				
				//通知adapter数据改变
				chartletGroupInfo.setDownloadProgress(-1);//-1表示下载失败
				Message msg = mHandler.obtainMessage();
				msg.what = 50;
				msg.arg1 = position;
				msg.obj = chartletGroupInfo;
				mHandler.sendMessage(msg);
				
				BaseApplication.baseInstance().getString(R.string.download_chartlet_fail_try);
				String promptContent = String.format(groupName);
				CustomToast.getInstance(BaseApplication.baseInstance()).show(
						promptContent, 0);
			}
			
		});
		httpRequestsMethod.clientChartletDetailList(chartletGroupId);
	}

	/**查询SQL中是否含有图片*/
	private boolean isChartletInSql(ChartletDetailInfo chartletDetailInfo) {
		try {
			ChartletDetailInfo chDetailInfo = db.findFirst(Selector.from(ChartletDetailInfo.class)
						.where("chartlet_detail_id", "=", chartletDetailInfo.getChartletDetailId()));
			if (chDetailInfo != null) {
				return true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**开始下载*/
	protected void download(final List<ChartletDetailInfo> chartletDetailList) {
		// The list size is the target count, and progress equal to size means the group is
		// complete.
		final int size = chartletDetailList.size();
		
		// The total and the current progress both travel on the group object that every message
		// carries.
		chartletGroupInfo.setGroupPicCount(size);
		chartletGroupInfo.setDownloadProgress(progress);
		
		for (final ChartletDetailInfo chartletDetailInfo : chartletDetailList) {
			// Stored pictures are counted inside this loop right away, while downloaded ones are
			// counted later in async callbacks. For example, with 5 pictures of which 2 are
			// stored, the loop posts 1 and 2, and the three copy callbacks then post 3, 4 and 5.
			if (isChartletInSql(chartletDetailInfo)) {
				progress = progress + 1;
				
				if (progress <= size) {
					chartletGroupInfo.setDownloadProgress(progress);
					Message message = mHandler.obtainMessage();
					message.what = 50;
					message.arg1 = position;
					message.obj = chartletGroupInfo;
					mHandler.sendMessage(message);
				}
				
				// This branch finishes the group only when a stored picture brings the count to
				// size; otherwise copySuccess reaches size and hands the work to saveSQL.
				if (progress == size) {
					//查询组合表
					try {
						// This local variable hides the field, which keeps the group being shown;
						// the lookup only checks whether a group row already exists.
						ChartletGroupInfo chartletGroupInfo = db.findFirst(Selector.from(ChartletGroupInfo.class)
								.where("chartlet_group_id", "=", chartletDetailInfo.getChartletGroupId()));
						if (chartletGroupInfo == null) {
							ChartletGroupInfo chartletGroupInfo1 = new ChartletGroupInfo();
							chartletGroupInfo1.setGroupName(groupName);
							chartletGroupInfo1.setCreateTime(Long.toString(System.currentTimeMillis()));
							chartletGroupInfo1.setChartletGroupId(chartletDetailInfo.getChartletGroupId());
							db.save(chartletGroupInfo1);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
				
			}else {
				HttpUtils http = new HttpUtils();
				
				// Temporary download target named by the detail id under the external storage
				// download folder; it is deleted once the copy succeeds.
				String targetPath = new StringBuilder().append(Environment.getExternalStorageDirectory().getPath())
					.append("/download/").append(chartletDetailInfo.getChartletDetailId()).append(".png").toString();
				
				http.download(chartletDetailInfo.getChartletDetailUrl(), targetPath, new RequestCallBack<File>() {

					@Override
					public void onFailure(HttpException error, String message) {
						LogUtils.e("失败"+message);
						// Reported as the list failure is: -1 means the download failed.
						chartletGroupInfo.setDownloadProgress(-1);
						Message msg = mHandler.obtainMessage();
						msg.what = 50;
						msg.arg1 = position;
						msg.obj = chartletGroupInfo;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// Picture name taken from the URL between the last slash and the last dot,
						// for example ".../img/cat01.png" gives "cat01".
						final String lastName = chartletDetailInfo.getChartletDetailUrl().substring
								(chartletDetailInfo.getChartletDetailUrl().lastIndexOf("/") + 1, 
										chartletDetailInfo.getChartletDetailUrl().lastIndexOf("."));
						
						final File file = responseInfo.result;
						
						// The downloaded bytes are read back from the temporary file and handed to
						// saveFileToSd, whose CopyInfo returns the final path and an encrypt flag.
						byte[] fileByte = StreamTool.getInstance().File2byte(file);
						
						CommonTool.saveFileToSd(fileByte, new StringBuilder().append(savePath)
								.append(lastName).toString(), new ICopyPictureToSdListener() {
							
							@Override
							public void copySuccess(CopyInfo copyInfo) {
								file.delete();
								
								// Counted only after the copy succeeds; a failed copy does not
								// change progress.
								progress = progress + 1;
								
								// True for the one callback whose picture brings the count to
								// size, which makes saveSQL finish the group.
								boolean isLastEmelment = false;
								if (progress == size) {
									isLastEmelment = true;
								}
								
								// This guard keeps progress from being saved or posted beyond the
								// group size.
								if (progress <= size) {
									saveSQL(chartletDetailInfo, copyInfo.getSavePath(), copyInfo.isEncrypt(), isLastEmelment);
										
									chartletGroupInfo.setDownloadProgress(progress);
									Message msg = mHandler.obtainMessage();
									msg.what = 50;
									msg.arg1 = position;
									msg.obj = chartletGroupInfo;
									mHandler.sendMessage(msg);
								}
							}
							
							@Override
							public void copyFail(String savePath) {
							}
						});
					}
				});
				
			}
		}
	}

	/**将详情表情添加到SQL中*/
	private void saveSQL(ChartletDetailInfo chartletDetailInfo, String savePath, 
			boolean isEncrypt, boolean isLastEmelment) {
		// The stored row's URL is replaced with the local copy's path, so the database points at
		// the file on the device rather than the remote picture.
		chartletDetailInfo.setChartletDetailUrl(savePath);//修改路径
		chartletDetailInfo.setEncrypt(isEncrypt);
		chartletDetailInfo.setLocalPath(false);
		
		//使事务生效
		db.configDebug(true);
		db.configAllowTransaction(true);
		try {
			// Each picture is saved as soon as its copy finishes; the group row is only added
			// after the last one.
			db.save(chartletDetailInfo);
			
			// For the last picture, the group row is created if it is missing and the result is
			// reported to BaseApplication, with the group id parsed as an int.
			if (isLastEmelment) {
				ChartletGroupInfo chartletGroupInfo = db.findFirst(Selector.from(ChartletGroupInfo.class)
						.where("chartlet_group_id", "=", chartletDetailInfo.getChartletGroupId()));
				if (chartletGroupInfo == null) {
					chartletGroupInfo = new ChartletGroupInfo();
					chartletGroupInfo.setGroupName(groupName);
					chartletGroupInfo.setCreateTime(Long.toString(System.currentTimeMillis()));
					chartletGroupInfo.setChartletGroupId(chartletDetailInfo.getChartletGroupId());
					db.save(chartletGroupInfo);
					
					BaseApplication.baseInstance().setMaterialDownloadResult
							(1, Integer.parseInt(chartletDetailInfo.getChartletGroupId()));
				}
				
				//免费组合(无积分或积分为0)下载完成后，上传兑换记录
				String groupScore = chartletGroupInfo.getGroupScore();
				// For example, a score of "30" returns here without an exchange record, while "0"
				// or an empty score goes on to upload one.
				if (!TextUtils.isEmpty(groupScore) && !"0".equals(groupScore)) {
					return;
				}
				// "00" marks a free download, as opposed to the "01" that
				// ChartletDetailActivityExchangeClickListener sends for paid exchanges.
				HttpRequests httpRequestsMethod = new HttpRequests();
				httpRequestsMethod.clientAddChartletExchangeRecord(chartletGroupInfo.getChartletGroupId(), chartletGroupInfo.getGroupScore(), 
						"00");
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}

}
