/*
 * Binds a list of recommended apps to rows that each show a banner image, a title, a download
 * button and a progress bar. Each row's download is looked up in the app-wide download manager
 * under the key "daily_apk" plus the recommend id. getView puts a DownloadItemViewHolder on each
 * row view and, for a download in progress, gives it a fresh DownloadRequestCallBack whose user
 * tag is a weak reference to that holder. The callback resolves the reference to draw progress,
 * record the app and start installation on success, or reset the button on cancel. Clicking the
 * button or the image stops, resumes or starts the download for the row's current app.
 */
package com.brirefen.mengkatt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DailyAppStatisticInfo;
import com.brirefen.mengkatt.bean.ProductRecommendInfo;
import com.brirefen.mengkatt.download.DownloadInfo;
import com.brirefen.mengkatt.download.DownloadManager;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.tools.FileTool;
import com.brirefen.mengkatt.tools.SystemTool;
import com.brirefen.mengkatt.widget.CustomToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class DailyAppAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	
	Context context;

		   
	List<ProductRecommendInfo> recommendInfos;
		
	DisplayImageOptions options;
	
	public DailyAppAdapter(Context context, List<ProductRecommendInfo> recommendInfos) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.recommendInfos = recommendInfos;
		
		// Loading, empty-URI and failed images all show the same placeholder; results are cached
		// in memory and on disk, downsampled by whole-number factors and decoded as RGB_565, which
		// uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.download_jigsaw_puzzle_default)
		.showImageForEmptyUri(R.drawable.download_jigsaw_puzzle_default)
		.showImageOnFail(R.drawable.download_jigsaw_puzzle_default)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows; getItem and getView do not check for null themselves.
		return recommendInfos == null? 0:recommendInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DownloadItemViewHolder downloadItemViewHolder;
		
		ProductRecommendInfo appInfo = recommendInfos.get(position);
		
		// The key must match the one startDownload registers; the result is null when no download
		// exists yet for this app.
		DownloadInfo downloadInfo = BaseApplication.baseInstance().downloadManager.getDownloadInfoByProductId("daily_apk"+appInfo.getProductRecommendId());
		
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.item_list_app, null);
			
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tvAppName = (TextView) convertView.findViewById(R.id.tv_appName);
			viewHolder.imgApp = (ImageView) convertView.findViewById(R.id.img_app);
			viewHolder.btnDownload = (ImageButton) convertView.findViewById(R.id.download_btn);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.daily_progressBar);
				
			// The banner takes the full screen width at a 3:1 ratio, e.g. 1080 px wide gives 360
			// px high; this runs only on inflation because reused views keep their params.
			ViewGroup.LayoutParams layoutParams = viewHolder.imgApp.getLayoutParams();
			layoutParams.width = Constant.DisplayInfo.widthPixels;
			layoutParams.height = Constant.DisplayInfo.widthPixels/3;
			viewHolder.imgApp.setLayoutParams(layoutParams);
			
			downloadItemViewHolder = new DownloadItemViewHolder(viewHolder,downloadInfo, appInfo);
	
			convertView.setTag(downloadItemViewHolder);
			// Only new views call refresh here; reused views refresh through update.
			downloadItemViewHolder.refresh();
		}else {
			downloadItemViewHolder = (DownloadItemViewHolder) convertView.getTag();
			// A reused row may still be the target of the download it showed before. Clearing that
			// callback's tag stops old progress from drawing into a row that now shows another
			// app. The tag is cleared only if it still points at this holder, so a callback
			// another row has claimed is left alone.
			DownloadInfo oldInfo = downloadItemViewHolder.downloadInfo;
			if(oldInfo != null && oldInfo.getHandler() != null) {
				RequestCallBack<File> oldCallBack = oldInfo.getHandler().getRequestCallBack();
				if(oldCallBack != null && oldCallBack.getUserTag() instanceof WeakReference
						&& ((WeakReference<?>) oldCallBack.getUserTag()).get() == downloadItemViewHolder) {
					oldCallBack.setUserTag(null);
				}
			}
			downloadItemViewHolder.update(downloadInfo, appInfo);
		}
		
		if(downloadInfo != null) {
			HttpHandler<File> httpHandler = downloadInfo.getHandler();
			if(httpHandler != null) { 
				RequestCallBack<File> callBack = httpHandler.getRequestCallBack();
				// Every bind installs a new DownloadRequestCallBack as the manager callback's
				// base. The weak reference lets a running download reach the visible holder
				// without keeping it alive.
				if(callBack instanceof DownloadManager.ManagerCallBack) {					
					DownloadManager.ManagerCallBack mCallBack = (DownloadManager.ManagerCallBack) callBack;
					mCallBack.setBaseCallBack(new DownloadRequestCallBack());
				}
				callBack.setUserTag(new WeakReference<DownloadItemViewHolder>(downloadItemViewHolder));
			}						
		}
		return convertView;
	}
	
    static class ViewHolder {
        TextView tvAppName;
        ImageView imgApp;
        ImageButton btnDownload;
        ProgressBar progressBar;
    }
    
	
	/**
	 * Pairs one row's views with the DownloadInfo and app shown in it; update swaps both when the
	 * row is reused, and the holder listens for clicks on the button and the image.
	 */
	public class DownloadItemViewHolder implements View.OnClickListener{
		ViewHolder viewHolder;
		DownloadInfo downloadInfo;
		ProductRecommendInfo appInfo;
		public DownloadItemViewHolder(ViewHolder viewHolder,DownloadInfo downloadInfo, ProductRecommendInfo appInfo) {
			this.viewHolder = viewHolder;
			this.downloadInfo = downloadInfo;
			this.appInfo = appInfo;
			this.viewHolder.btnDownload.setOnClickListener(this);
			this.viewHolder.imgApp.setOnClickListener(this);
		}
		
		public ProductRecommendInfo getAppInfo() {
			return appInfo;
		}


		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The button and the image both toggle the download.
			case R.id.download_btn:
				 stopBtnOnClick();
				break;
			case R.id.img_app:
				stopBtnOnClick();
				break;
			default:
				break;
			}
		}
		
		//下载成功后 数据库保存应用信息
		public void saveDownloadInofToSql() {
			// Looks up a stored record by app_id and inserts one only if none exists, so repeated
			// successes add no duplicates. A non-numeric recommend id makes parseInt throw, and
			// that is not caught. A DbException is printed and swallowed.
			DbUtils db = BaseApplication.db;
			db.configAllowTransaction(true);
			db.configDebug(true);
			try {
				DailyAppStatisticInfo temp = db.findFirst(Selector.from(DailyAppStatisticInfo.class).where("app_id", "=", appInfo.getProductRecommendId()));
				if(temp == null) {
					DailyAppStatisticInfo dailyAppStatisticInfo = new DailyAppStatisticInfo();
					dailyAppStatisticInfo.setUserId(BaseApplication.baseInstance().mUser.getUserId());
					dailyAppStatisticInfo.setAppId(Integer.parseInt(appInfo.getProductRecommendId()));
					dailyAppStatisticInfo.setAppPackageName(appInfo.getApkPackageName());
					db.save(dailyAppStatisticInfo);
				}	
			} catch (DbException e) {
				e.printStackTrace();
			}
			
		}
      
		/**
		 * Percent is progress*100/fileLength, e.g. 250 of 1000 bytes gives 25; a zero length
		 * leaves 0. The file save path is copied onto appInfo so onSuccess can find the APK.
		 * Without a download, the bar is zeroed and the button hidden.
		 */
		public void refresh() {
			viewHolder.tvAppName.setText(appInfo.getProductRecommendDesc());
			ImageLoader.getInstance().displayImage(appInfo.getProductRecommendUrl(), viewHolder.imgApp, options);
			if(downloadInfo != null) {
				int percentVal =0;
				if(downloadInfo.getFileLength() > 0) {
					percentVal = (int) (downloadInfo.getProgress()*100 / downloadInfo.getFileLength());
				}				
				viewHolder.progressBar.setProgress(percentVal);
				appInfo.setApkLocalPath(downloadInfo.getFileSavePath());
				downloadBtnState(viewHolder, downloadInfo.getState());
			}else {
				viewHolder.progressBar.setProgress(0);
				viewHolder.btnDownload.setVisibility(View.GONE);
			}
		}
		
		public void update(DownloadInfo downloadInfo, ProductRecommendInfo appInfo) {
			this.downloadInfo = downloadInfo;
			this.appInfo = appInfo;
			refresh();
		}
		
		public void updateProgress(long total, long current) {
			// A total of zero or less means the length is unknown, and returning here also avoids
			// dividing by zero.
			if(total <= 0) {
				return;
			}
			// This is computed in long arithmetic before narrowing, e.g. current 3,000,000 of
			// total 12,000,000 gives 25.
			int percentVal = (int) (100*current / total);			
			viewHolder.progressBar.setMax(100);
			viewHolder.progressBar.setProgress(percentVal);
		    LogUtils.i("progress:"+percentVal);
            // Refreshing the list reruns getView for visible rows, which rebinds callbacks on each
            // progress tick.
            DailyAppAdapter.this.notifyDataSetChanged();
		}
		
		/**
		 * Running states show the stop image and failed or cancelled ones show the start image.
		 * SUCCESS removes the download through isInstallApp, so later binds find no DownloadInfo
		 * and hide the button.
		 */
		public void downloadBtnState(ViewHolder viewHolder,HttpHandler.State state) {
			switch (state) {
			case WAITING:
			case STARTED:
			case LOADING:
				viewHolder.btnDownload.setVisibility(View.VISIBLE);
				viewHolder.btnDownload.setBackgroundResource(R.drawable.btn_daily_stop);
				break;
			case FAILURE:
			case CANCELLED:
				viewHolder.btnDownload.setVisibility(View.VISIBLE);
				viewHolder.btnDownload.setBackgroundResource(R.drawable.btn_daily_start);
				break;
			case SUCCESS:
				isInstallApp();
				CustomToast.getInstance(context).show("下载完成", 0);
				break;
			default:
				break;
			}
		}
		
		/**
		 * Hides the button and removes the download record from the manager; a null downloadInfo
		 * is only logged before being passed on. A DbException is printed.
		 */
		public void isInstallApp() {
			try {				
				if(downloadInfo == null) {
					LogUtils.e("null");
				}
				viewHolder.btnDownload.setVisibility(View.GONE);
				BaseApplication.baseInstance().downloadManager.removeDownload(downloadInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		
		@SuppressLint("SdCardPath")
		public void stopBtnOnClick() {
			if(downloadInfo != null) {
				viewHolder.btnDownload.setVisibility(View.VISIBLE);
				HttpHandler.State state = downloadInfo.getState();
				switch (state) {
				case WAITING:
				case STARTED:
				case LOADING://停止下载
					try {
						BaseApplication.baseInstance().downloadManager.stopDownload(downloadInfo);
					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
					}
					viewHolder.btnDownload.setBackgroundResource(R.drawable.btn_daily_start);
					break;
				case FAILURE:
				case CANCELLED://开始下载或重新下载
					try {
						BaseApplication.baseInstance().downloadManager.resumeDownload(downloadInfo, new DownloadRequestCallBack());
					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
					}
					// Rebinding makes getView tag the resumed callback with this holder; without
					// it the callback has no holder and only logs.
					DailyAppAdapter.this.notifyDataSetChanged();
					viewHolder.btnDownload.setBackgroundResource(R.drawable.btn_daily_stop);
					break;
				default:
					break;
				}
			}else {
				//创建新下载
				startDownload();
			}
		}
		
		public void startDownload() {
			// Adding the current millisecond time to the name keeps repeated downloads from
			// overwriting each other.
			String target = FileTool.getSaveFilePath(0)+System.currentTimeMillis()+"_apk.apk";
			try {
				// The id key must equal the getView lookup key so later binds find this download.
				BaseApplication.baseInstance().downloadManager.addNewDownload(appInfo.getApkDownloadUrl(), "daily_apk"+appInfo.getProductRecommendId(), "apk文件"+appInfo.getProductRecommendId(), target, true, false, null);
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
			// Rebinding lets getView find the new DownloadInfo and hook its callback to this row.
			DailyAppAdapter.this.notifyDataSetChanged();
			viewHolder.btnDownload.setBackgroundResource(R.drawable.btn_daily_stop);
		}

		
	}
	
	/**
	 * Reaches its row only through the userTag that getView sets. When that tag was cleared on row
	 * reuse, or its holder was collected, each event logs instead of touching views.
	 */
	private class DownloadRequestCallBack extends RequestCallBack<File> { 
		
		public DownloadItemViewHolder getDownloadItemViewHolder() {
			DownloadItemViewHolder holder = null;
			if(userTag == null) {
				holder = null;
			}else {
				// Within this adapter, userTag is only ever set to a WeakReference to a holder or
				// to null.
				WeakReference<DownloadItemViewHolder> weakReference = (WeakReference<DownloadItemViewHolder>) userTag;
				holder = weakReference.get();
			}
			return holder;
		}
		
		private void refreshListItem(long total,long current) {
			DownloadItemViewHolder holder = getDownloadItemViewHolder();
			if(holder != null) {		
				holder.updateProgress(total, current);
			}else {
				LogUtils.e("holder:nulll");
			}
		}
		
         @Override
         public void onStart() {
         }
		 @Override
         public void onLoading(long total, long current, boolean isUploading) {
             refreshListItem( total, current);
         }

         @Override
         public void onSuccess(ResponseInfo<File> responseInfo) {
        	 // The record is saved before installation; the APK path comes from the value refresh
        	 // copied onto appInfo.
        	 DownloadItemViewHolder holder = getDownloadItemViewHolder();
        	 if(holder != null) {
        		 holder.saveDownloadInofToSql();
        		 File file = new File(holder.getAppInfo().getApkLocalPath());
          		 SystemTool.installApk(file, true);
        	 }else {
        		 LogUtils.e("holder:nulll");
        	 }
         }

         @Override
         public void onFailure(HttpException error, String msg) {
        	 
         }
         
         @Override 
         public void onCancelled() {
         	 DownloadItemViewHolder holder = getDownloadItemViewHolder();
         	 if(holder != null) {
        		 holder.viewHolder.btnDownload.setBackgroundResource(R.drawable.btn_daily_start);
         	 }else {
         		 LogUtils.e("holder:nulll");
         	 }
         }
     }
	
}
