/*
 * Binds one boutique app row to its AppInfo and optional DownloadInfo, and drives that app's
 * download from the row's button and progress bar. bind and refreshView redraw the icon, texts and
 * download state. onActionClick picks start, pause, resume or install from the DownloadInfo state,
 * and AppDownloadCallBack calls back into onProgress and saveStatistics. These methods share the
 * status text, progress bar and button visibility and overwrite them in turn; saveStatistics
 * writes per-app statistic rows through the application's DbUtils instance.
 */
package com.brirefen.mengkatt.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.AppConditionInfo;
import com.brirefen.mengkatt.bean.AppInfo;
import com.brirefen.mengkatt.bean.AppScoreInfo;
import com.brirefen.mengkatt.bean.AppStatisticBaseInfo;
import com.brirefen.mengkatt.bean.AppStatisticContitionInfo;
import com.brirefen.mengkatt.bean.AppStatisticTaskInfo;
import com.brirefen.mengkatt.download.DownloadInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.ApkUtils;
import com.brirefen.mengkatt.util.AppInstallChecker;
import com.brirefen.mengkatt.util.FileUtils;
import com.brirefen.mengkatt.widget.ToastHelper;

import java.io.File;
import java.util.List;

/**
 * bind replaces appInfo and downloadInfo, so one handler can serve successive items shown in the
 * same row views.
 */
public class AppItemHandler implements View.OnClickListener
{
    AppViewHolder holder;
    final BoutiqueAppAdapter adapter;

    public AppInfo getAppInfo()
    {
        return appInfo;
    }

    AppInfo appInfo;
    /**
     * Null means no download exists for this app: onActionClick then starts a new one, and
     * refreshView shows the download button instead of progress.
     */
    DownloadInfo downloadInfo;

    public AppItemHandler(BoutiqueAppAdapter adapter,AppViewHolder holder, DownloadInfo downloadInfo,AppInfo appInfo)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.downloadInfo = downloadInfo;
        this.appInfo = appInfo;

        // Both views route clicks here, so once the button is hidden a running or paused download
        // is controlled by tapping the progress bar.
        holder.button.setOnClickListener(this);
        holder.progressBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.progressbar_adapter_boutique:
                onActionClick();
                break;
            case R.id.btn_boutique_app_download:
                // refreshView shows the button again when there is no DownloadInfo or its file is
                // missing.
                holder.button.setVisibility(View.GONE);
                onActionClick();
                break;
        }
    }

    /**
     * 保存统计数据
     */
    public void saveStatistics()
    {
        DbUtils dbUtils = BaseApplication.db;
        // 打开事务
        dbUtils.configAllowTransaction(true);
        // 是否输出debug日志
        dbUtils.configDebug(true);
        try
        {
            // 如果已经有基础数据，则不必保存基础数据
            AppStatisticBaseInfo baseInfo = dbUtils.findFirst(Selector.from(AppStatisticBaseInfo.class).where("app_id","=",appInfo.getAppId()));
            if (baseInfo==null)
            {
                // The base row is saved last, so task and condition rows without it are left from a failed save.
                dbUtils.delete(AppStatisticTaskInfo.class, WhereBuilder.b("app_id","=",appInfo.getAppId()));
                dbUtils.delete(AppStatisticContitionInfo.class, WhereBuilder.b("app_id","=",appInfo.getAppId()));
                AppStatisticBaseInfo statisticBaseInfo = new AppStatisticBaseInfo();
                statisticBaseInfo.setUserId(BaseApplication.baseInstance().mUser.getUserId());
                statisticBaseInfo.setAppId(appInfo.getAppId());
                statisticBaseInfo.setAppPackageName(appInfo.getAppPackageName());

                List<AppScoreInfo> scoreInfos = appInfo.getAppScoreList();
                if (scoreInfos!=null)
                {
                    // Example with score amounts 5 then 10: the first pass saves task 5 and the
                    // lookup finds only that row; the second pass saves task 10, and the lookup
                    // returns both rows but only the amount-10 row matches, so each condition list
                    // is tied to its own task.
                    for (AppScoreInfo scoreInfo : scoreInfos)
                    {
                        if (scoreInfo!=null)
                        {
                            /** 保存统计任务数据 **/
                            AppStatisticTaskInfo taskInfo = new AppStatisticTaskInfo();
                            taskInfo.setAppId(appInfo.getAppId());
                            taskInfo.setScoreType(scoreInfo.getScoreType());
                            taskInfo.setScoreAmount(scoreInfo.getScoreAmount());
                            dbUtils.save(taskInfo);

                            Integer taskId = null;
                            // 找出任务ID
                            List<AppStatisticTaskInfo> taskInfoList = dbUtils.findAll(Selector.from(AppStatisticTaskInfo.class).where("app_id","=",appInfo.getAppId()));
                            if(taskInfoList!=null&&!taskInfoList.isEmpty())
                            {
                                for (AppStatisticTaskInfo aTaskInfo : taskInfoList)
                                {
                                    // 找到ID
                                    if (aTaskInfo.getScoreAmount().equals(scoreInfo.getScoreAmount()))
                                    {
                                        taskId = aTaskInfo.getId();
                                    }
                                }
                            }

                            /** 保存详细的综合任务条件数据 **/
                            for (AppConditionInfo conditionInfo : scoreInfo.getConditionList())
                            {
                                if (conditionInfo!=null)
                                {
                                    AppStatisticContitionInfo conditionInfo2 = new AppStatisticContitionInfo();
                                    conditionInfo2.setAppId(appInfo.getAppId());
                                    conditionInfo2.setTaskId(taskId); // 绑定
                                    conditionInfo2.setCode(conditionInfo.getCode());
                                    conditionInfo2.setTime(conditionInfo.getTime());
                                    dbUtils.save(conditionInfo2);
                                }
                            }

                        }
                    }
                }
                dbUtils.save(statisticBaseInfo);
            }

        }
        catch (DbException e)
        {
            // A DbException ends the save midway, before the base row is written, so the next call
            // deletes the partial task and condition rows and starts over.
            e.printStackTrace();
        }
    }

    /**
     * 刷新视图
     */
    public void refreshView()
    {
        DisplayImageOptions options = adapter.displayOptions;
        ImageViewAware imageAware = new ImageViewAware(holder.icon);
        // The key is built the way ImageLoader keys its memory cache, from the icon URL and the
        // view's target size bounded by the configured maxima, so an icon already decoded at that
        // size is found.
        ImageSize imageSize = new ImageSize(Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE,Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE);
        imageSize = ImageSizeUtils.defineTargetSizeForView(imageAware, imageSize);
        String memoryCacheKey = MemoryCacheUtils.generateKey(appInfo.getAppIcon(),imageSize);
        Bitmap bmp = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
        if (bmp==null)
        {
            ImageLoader.getInstance().displayImage(appInfo.getAppIcon(), holder.icon, options);
        }
        else
        {
            // On a cache hit, any pending load on this reused ImageView is cancelled first, so a
            // late result for a previous item cannot replace the icon set here.
            ImageLoader.getInstance().cancelDisplayTask(holder.icon);
            holder.icon.setImageBitmap(bmp);
        }
        holder.nameText.setText(appInfo.getAppName());

        if (appInfo.getAppSmallDesc()!=null)
        {
            holder.descText.setText(appInfo.getAppSmallDesc());
        }
        else
        {
            holder.descText.setText("");
        }

        if(appInfo.getAppWarning()!=null)
        {
            holder.warningText.setText(appInfo.getAppWarning());
        }
        else
        {
            holder.warningText.setText("");
        }

        if (downloadInfo!=null)
        {
            holder.button.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            // Percent of bytes received: 512 of 2048 gives 25. A zero file length shows 0 instead
            // of dividing by zero.
            int progress = downloadInfo.getFileLength() > 0 ? (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()) : 0;
            holder.progressBar.setProgress(progress);
            holder.statusText.setText(progress + "%");

            File apkFile = new File(downloadInfo.getFileSavePath());
            // A record whose file is gone falls back to the start layout and is marked CANCELLED,
            // so the next click resumes it through onActionClick.
            if (!apkFile.exists())
            {
                holder.button.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
                downloadInfo.setState(HttpHandler.State.CANCELLED);
            }
            // Called after the fallback so the text reflects the possibly changed state.
            updateStateText(holder, downloadInfo.getState());
        }
        else
        {
            holder.button.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定View，刷新数据
     * @param downloadInfo
     * @param appInfo
     */
    public void bind(DownloadInfo downloadInfo,AppInfo appInfo)
    {
        this.downloadInfo = downloadInfo;
        this.appInfo = appInfo;

        refreshView();
    }

    /**
     * 刷新界面
     * @param total total
     * @param current current
     */
    public void onProgress(long total, long current)
    {
        // A non-positive total would divide by zero, so such ticks are dropped. Example: 300 of
        // 1200 bytes gives 25; the product is taken in long before the cast.
        if (total <= 0) return;
        int progress = (int) (current * 100 / total);
        holder.progressBar.setMax(100);
        holder.progressBar.setProgress(progress);
        holder.statusText.setText(progress + "%");

        LogUtils.i("progress:" + progress);

        adapter.notifyDataSetChanged();
    }

    /**
     * 改变状态按钮显示文本
     * @param holder     view holder，本例中的每项item
     * @param state      Enum：State
     */
    public void updateStateText(AppViewHolder holder, HttpHandler.State state)
    {
        // LOADING has no case, so during transfer the percentage from refreshView or onProgress
        // stays visible. SUCCESS defers to handleInstalled, which checks the device and then the
        // file.
        switch (state)
        {
            case WAITING:
            case STARTED:
                holder.statusText.setText(adapter.context.getString(R.string.pause));
                break;
            case CANCELLED:
            case FAILURE:
                holder.statusText.setText(adapter.context.getString(R.string.continues));
                break;
            case SUCCESS:
                handleInstalled();
                break;
            default:
                break;
        }
    }

    /**
     * 处理安装完成事件
     */
    public void handleInstalled()
    {
        // Install state is read from the device each time, so an app removed after install falls
        // through to the file check and can be installed again from the kept APK.
        Boolean isInstalled = AppInstallChecker.isInstalled(appInfo.getAppPackageName());
        if (isInstalled)
        {
            /** 已安装，则显示已安装 **/
            holder.statusText.setText(adapter.context.getString(R.string.installed) );
            holder.progressBar.setVisibility(View.GONE);
        }
        else
        {
            // 未下载完成，或下载失败的
            File file = new File(downloadInfo.getFileSavePath());
            // A missing file, or one ApkUtils rejects, is unusable: it is deleted, the download
            // button returns and the record is passed to removeDownload.
            if(!file.exists() || !ApkUtils.isApkValid(downloadInfo.getFileSavePath()))
            {
                if (file.exists()) file.delete();
                holder.button.setVisibility(View.VISIBLE);
                try
                {
                    if(downloadInfo==null)
                    {
                        LogUtils.e("null");
                    }
                    BaseApplication.baseInstance().downloadManager.removeDownload(downloadInfo);
                    adapter.notifyDataSetChanged();
                    LogUtils.e("移除成功");
                }
                catch (DbException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // A valid, uninstalled APK leaves the row offering installation, which the SUCCESS
                // branch of onActionClick carries out.
                holder.statusText.setText(adapter.context.getString(R.string.install));
            }
        }
    }

    /**
     * 处理按钮手动点击事件
     */
    @SuppressLint("SdCardPath")
    public void onActionClick()
    {
        // 启动下载
        if (downloadInfo!=null)
        {
            HttpHandler.State state = downloadInfo.getState();

            switch (state)
            {
                case WAITING:
                case STARTED:
                case LOADING:
                    try {
                        BaseApplication.baseInstance().downloadManager.stopDownload(downloadInfo);
                    } catch (DbException ex) {
                        LogUtils.e(ex.getMessage(), ex);
                    }
                    holder.statusText.setText(adapter.context.getString(R.string.continues));
                    break;

                case CANCELLED:
                case FAILURE:
                    try {
                        // The new callback is created without a user tag, so its getHolder returns
                        // null and it only logs until a WeakReference to a handler is set on it.
                        BaseApplication.baseInstance().downloadManager.resumeDownload(downloadInfo, new AppDownloadCallBack(adapter));
                    } catch (DbException ex) {
                        LogUtils.e(ex.getMessage(), ex);
                    }
                    adapter.notifyDataSetChanged();
                    holder.statusText.setText(adapter.context.getString(R.string.pause));
                    break;

                case SUCCESS:
                    // The installed case is detected by comparing the visible status text with the
                    // installed string that handleInstalled sets; such a row shows a toast instead
                    // of reinstalling.
                    if(holder.statusText.getText().toString().equals(adapter.context.getString(R.string.installed)))
                    {
                        ToastHelper.getInstance(adapter.context).show(adapter.context.getString(R.string.continues),Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        // 下载完成，点击安装
                        File apkFile = new File(downloadInfo.getFileSavePath());
                        ApkUtils.installApk(apkFile,true);
                        LogUtils.i("安装路径："+downloadInfo.getFileSavePath());
                    }
                    break;

            }

        }
        else
        {
            // 无状态
            startDownload();
        }
    }

    /**
     * 启动下载任务 没有状态 那么启动新的
     */
    public void startDownload()
    {
        // The file name comes from the current time in milliseconds, e.g. <save
        // dir>1234567890123_apk.apk, so repeated downloads of one app get separate files.
        String target = FileUtils.getSaveDir(0)+System.currentTimeMillis()+"_apk.apk"; 	// 保存路径
        try
        {
            // The second argument, "apk" plus the app id, is the product id for this record;
            // ProductItemHandler uses the prefix "daily_apk", so the two lists keep distinct
            // records for the same id.
            BaseApplication.baseInstance().downloadManager.addNewDownload(appInfo.getAppDownUrl(),		// 下载路径
                    "apk"+appInfo.getAppId(),		 		// 产品Id
                    "apk文件"+appInfo.getAppId(), 		 	// 描述
                    target, 				// 保存路径
                    true,
                    false,
                    null);
        }
        catch (DbException e)
        {
            LogUtils.e(e.getMessage(), e);
        }
        adapter.notifyDataSetChanged();
        // Only the text changes here; button and progress bar visibility wait for the next redraw.
        holder.statusText.setText(adapter.context.getString(R.string.pause));
    }

}
