/*
 * Controls one product recommendation row: it shows the description and banner image and drives
 * the APK download behind them from the action button or the image. bind and bindView redraw from
 * the current product and DownloadInfo, onActionClick stops, resumes or starts the download by
 * state, and onProgress moves the bar during transfer. The action button's visibility and
 * background are the shared state these methods switch between the stop and start drawables. A
 * finished download is passed to the download manager for removal.
 */
package com.brirefen.mengkatt.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DailyAppStatisticInfo;
import com.brirefen.mengkatt.bean.ProductRecommendInfo;
import com.brirefen.mengkatt.download.DownloadInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.FileUtils;
import com.brirefen.mengkatt.widget.ToastHelper;

public class ProductItemHandler implements View.OnClickListener
{
    ItemViewHolder2 holder;
    DownloadInfo downloadInfo;
    final ProductRecommendAdapter adapter;

    public ProductRecommendInfo getProduct()
    {
        return product;
    }

    ProductRecommendInfo product;

    public ProductItemHandler(ProductRecommendAdapter adapter,ItemViewHolder2 holder, DownloadInfo downloadInfo,ProductRecommendInfo product)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.downloadInfo = downloadInfo;
        this.product = product;

        holder.actionButton.setOnClickListener(this);
        // Tapping the banner does the same as the button, so a row whose button is hidden can
        // still start a download.
        holder.icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.download_btn:
                onActionClick();
                break;
            case R.id.img_app:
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
            DailyAppStatisticInfo baseInfo = dbUtils.findFirst(Selector.from(DailyAppStatisticInfo.class).where("app_id","=",product.getProductRecommendId()));
            if (baseInfo==null)
            {
                DailyAppStatisticInfo statisticBaseInfo = new DailyAppStatisticInfo();
                statisticBaseInfo.setUserId(BaseApplication.baseInstance().mUser.getUserId());
                statisticBaseInfo.setAppId(Integer.parseInt(product.getProductRecommendId()));
                statisticBaseInfo.setAppPackageName(product.getApkPackageName());
                dbUtils.save(statisticBaseInfo);
            }

        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 绑定View
     */
    public void bindView()
    {
        holder.title.setText(product.getProductRecommendDesc());
        // 显示图片
        ImageLoader.getInstance().displayImage(product.getProductRecommendUrl(), holder.icon, adapter.displayOptions);

        if (downloadInfo!=null)
        {
            // Same percentage as onProgress: 256 of 1024 bytes gives 25, and 0 when the length is
            // not yet known.
            int progress = downloadInfo.getFileLength() > 0 ? (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()) : 0;
            holder.progressBar.setProgress(progress);

            // The saved file path is copied onto the product, so code holding the
            // ProductRecommendInfo can locate the APK.
            product.setApkLocalPath(downloadInfo.getFileSavePath());

            updateStateButton(holder, downloadInfo.getState());
        }
        else
        {
            holder.progressBar.setProgress(0);
            // With no download the button is hidden; a tap on the image then starts one through
            // onActionClick.
            holder.actionButton.setVisibility(View.GONE);
        }
    }


    /**
     * 重新绑定
     * @param downloadInfo
     * @param product
     */
    public void bind(DownloadInfo downloadInfo,ProductRecommendInfo product)
    {
        this.downloadInfo = downloadInfo;
        this.product = product;

        bindView();
    }

    /**
     * 刷新界面
     * @param total total
     * @param current current
     */
    public void onProgress(long total, long current)
    {
        if (total <= 0)
        {
            return;
        }
        // Computed in long before the cast: 300 of 1200 bytes gives 25. The button is not touched
        // here, so its drawable changes only through clicks or rebinds.
        int progress = (int) (current * 100 / total);
        holder.progressBar.setMax(100);
        holder.progressBar.setProgress(progress);
        LogUtils.i("progress:" + progress);
        adapter.notifyDataSetChanged();
    }

    /**
     * 改变状态按钮显示文本
     * @param holder     view holder，本例中的每项item
     * @param state      Enum：State
     */
    public void updateStateButton(ItemViewHolder2 holder, HttpHandler.State state)
    {
        switch (state)
        {
            case WAITING:
            case STARTED:
            // Running states show the stop drawable and stopped states the start drawable,
            // matching what onActionClick does on the next tap.
            case LOADING:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setBackgroundResource(R.drawable.btn_daily_stop);
                break;
            case CANCELLED:
            case FAILURE:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setBackgroundResource(R.drawable.btn_daily_start);
                break;
            case SUCCESS:
                // Runs on each bindView while the record reports SUCCESS: it hides the button,
                // passes the record to removeDownload and shows the completion toast.
                handleCompleted();
                ToastHelper.getInstance(adapter.context).show("下载完成",Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    /**
     * 处理下载完成事件
     */
    public void handleCompleted()
    {
        try
        {
            if(downloadInfo == null)
            {
                LogUtils.e("null");
            }
            holder.actionButton.setVisibility(View.GONE);
            // The button was hidden before the call, so it stays hidden even when removal throws.
            BaseApplication.baseInstance().downloadManager.removeDownload(downloadInfo);
        }
        catch (DbException e)
        {
            e.printStackTrace();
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
            // The button is shown before the switch, so a click on a SUCCESS record, which has no
            // case here, only makes it visible.
            holder.actionButton.setVisibility(View.VISIBLE);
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
                    holder.actionButton.setBackgroundResource(R.drawable.btn_daily_start);
                    break;

                case CANCELLED:
                case FAILURE:
                    try {
                        // The fresh ApkDownloadCallback has no user tag yet; notifyDataSetChanged
                        // makes the list rerun getView, which sets a weak reference to a row
                        // handler on the request callback.
                        BaseApplication.baseInstance().downloadManager.resumeDownload(downloadInfo, new ApkDownloadCallback(adapter));
                    } catch (DbException ex) {
                        LogUtils.e(ex.getMessage(), ex);
                    }
                    adapter.notifyDataSetChanged();
                    holder.actionButton.setBackgroundResource(R.drawable.btn_daily_stop);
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
        String target = FileUtils.getSaveDir(0)+System.currentTimeMillis()+"_apk.apk"; 	// 保存路径
        try
        {
            // "daily_apk" plus the product id is the same key that ProductRecommendAdapter.getView
            // passes to getDownloadInfoByProductId, which is how the row finds this record on
            // later redraws.
            BaseApplication.baseInstance().downloadManager.addNewDownload(product.getApkDownloadUrl(),		// 下载路径
                    "daily_apk"+product.getProductRecommendId(),		 		// 产品Id
                    "apk文件"+product.getProductRecommendId(), 		 	// 描述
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
        holder.actionButton.setBackgroundResource(R.drawable.btn_daily_stop);
    }
}
