/*
 * Supplies one ImageView row per screenshot URL for a list or grid. Recycled rows carry a
 * ViewHolder in their tag. Each row's bitmap is taken from the application-wide memory cache when
 * possible, and otherwise loaded through Universal Image Loader.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.global.BaseApplication;

/**
 * @ClassName: AppDetailAdapter
 * @Description: 应用详情图片集合显示适配器 (优先使用内存缓存图片)
 */
public class AppDetailAdapter extends BaseAdapter {
    /**
     * A null array gives a count of 0 and null items.
     */
    private String[] screenshotUrls;     //应用图片集合

    private LayoutInflater inflater;

    public AppDetailAdapter(Context ctx, String[] screenshotUrls) {
        inflater = LayoutInflater.from(ctx);
        this.screenshotUrls = screenshotUrls;
    }

    @Override
    public int getCount() {
        return screenshotUrls == null ? 0 : screenshotUrls.length;
    }

    @Override
    public Object getItem(int position) {
        // With a non-null array, an out-of-range position throws.
        return screenshotUrls == null ? null : screenshotUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated only when nothing is recycled; the holder stored as the tag lets
        // reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_app_detail_image_item, null);
            holder.ivPicShow = (ImageView) convertView.findViewById(R.id.iv_detail_app_image_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The size comes from the view's own dimensions, with 480x800 used when the view gives
        // none.
        ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(holder.ivPicShow), new ImageSize(480, 800));
        // The key joins URL and size, so a bitmap cached at another size is a miss.
        String memoryCacheKey = MemoryCacheUtils.generateKey(screenshotUrls[position], targetSize);

        //查询内存缓存图片  显示数据
        Bitmap bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
        //无内存缓存图片  通过图片加载器加载显示
        if (bitmap == null){
            // The loader fetches in the background and sets the image when it arrives.
            ImageLoader.getInstance().displayImage(screenshotUrls[position], holder.ivPicShow);
        }else {
            holder.ivPicShow.setImageBitmap(bitmap);
        }
        return convertView;
    }

    public final class ViewHolder {
        ImageView ivPicShow;
    }
}
