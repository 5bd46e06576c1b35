/*
 * Shows a chartlet in an ImageView by one of two paths. For entries flagged as local paths, it
 * builds a Universal Image Loader memory-cache key from the path and the view's target size, and
 * shows the cached bitmap if there is one; otherwise it asks ImageLoader to display the asset. For
 * other entries it checks BitmapCache and, on a miss, shows a placeholder drawable and starts a
 * BitmapDownloadTask. The task is registered in downloadTasks so that later calls for the same
 * path start no second task while the entry exists.
 */
package com.brirefen.mengkatt.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.callback2.DataTagListener;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;

import java.util.HashMap;

/**
 * 贴图转载类
 * 加载完成后有回调接口
 *
 */

public class ChartletImageLoader {
    public boolean enabled = false;
    /**
     * Keyed by image path. It is package-visible so that BitmapDownloadTask can remove its own
     * entry once it delivers a bitmap.
     */
    HashMap<String, BitmapDownloadTask> downloadTasks = new HashMap<>();

    /**
     * <b>func</b> 加载贴图
     *
     * @param imageView    被贴图指向的视图
     * @param dataTagInfo  数据信息
     * @param chartletTagListener 回调接口
     * @return 本地贴图的内存缓存key，未生成时为null
     */
    public String displayChartlet(ImageView imageView, DataTagInfo dataTagInfo, DataTagListener chartletTagListener) {

        String memoryCacheKey = null;
        Bitmap bitmap;

        // Cancels any pending ImageLoader load for this view first, so that a late result cannot
        // overwrite what this call shows.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        if (dataTagInfo.isLocalPath()) {
            ImageAware imageAware = new ImageViewAware(imageView);
            // The target size comes from the view's dimensions, bounded by the configured
            // memory-cache maximum width and height.
            ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, new ImageSize(Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE, Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
            // With a null or empty path nothing is displayed and the method returns null.
            if (targetSize != null && dataTagInfo.getImageUrl() != null && !dataTagInfo.getImageUrl().isEmpty()) {
                // The key combines the path with the target size, so the same image at a different
                // view size gets a different cache entry.
                memoryCacheKey = MemoryCacheUtils.generateKey(dataTagInfo.getImageUrl(), targetSize);
                bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    ImageLoader.getInstance().displayImage("assets://" + dataTagInfo.getImageUrl(), imageView);
                }
            }
        } else {
            bitmap = BitmapCache.getInstance().getBitmap(dataTagInfo.getImageUrl());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // The placeholder stays visible until the listener receives the bitmap from the
                // task.
                imageView.setImageResource(R.drawable.download_jigsaw_puzzle_default);
                // 如果缓存未找到，则新建线程，从文件读取数据
                if (downloadTasks.get(dataTagInfo.getImageUrl()) == null) {
                    BitmapDownloadTask task = new BitmapDownloadTask(this, dataTagInfo, chartletTagListener);
                    if (imageView != null) {
                        task.execute(new String[0]); // 执行线程
                        // The task is registered under its path only after execute has started it.
                        downloadTasks.put(dataTagInfo.getImageUrl(), task);
                    }
                }
            }
        }
        // A key is returned only on the local-path branch when a target size and a non-empty path
        // were available.
        return memoryCacheKey;
    }
}
