package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.album.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class SubAlbumGridAdapter extends BaseAdapter {

    List<ImageItem> dataList;
    List<String> damagePaths = new ArrayList<String>();
    /**
     * Images are decoded at a power-of-two downsample in RGB_565 (2 bytes per pixel), with EXIF
     * rotation applied and no memory or disk caching. They fade in over 100 ms, showing the
     * default picture while loading or for an empty URI and the fail picture on error.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.album_default_pic)
            .showImageForEmptyUri(R.drawable.album_default_pic)
            .showImageOnFail(R.drawable.album_image_fail)
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .displayer(new FadeInBitmapDisplayer(100, true, true, true))
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    Context context;

    public SubAlbumGridAdapter(Context context) {
        this.context = context;
        if (damagePaths.size() > 0) {
            damagePaths.clear();
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addAll(List<ImageItem> list) {
        // The list is kept by reference, not copied, so later edits to it show up the next time
        // the grid is redrawn.
        this.dataList = list;
    }

    public boolean isCheckDamage(String path) {
        path = "file://" + path;
        return damagePaths.contains(path);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.adapter_sub_album_item, null);
            holder.ivSubImage = (ImageView) convertView.findViewById(R.id.iv_sub_album_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A null item leaves the recycled image view showing whatever it held before.
        ImageItem item = dataList.get(position);
        if (item != null) {
            final String sourcePath = item.imagePath;
            ImageLoader.getInstance().displayImage("file://" + sourcePath, holder.ivSubImage,
                    options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Cells are rebound on scroll, so the same bad file can fail many
                            // times; the check stores each URI only once.
                            if (!damagePaths.contains(imageUri)) {
                                damagePaths.add(imageUri);
                            }
                        }
                    });
            // 缓存键
            String cacheUri = "file://" + sourcePath;
            // 移除缓存
            DiskCacheUtils.removeFromCache(cacheUri, ImageLoader.getInstance().getDiskCache());
        }
        return convertView;
    }

    static class Holder {
        private ImageView ivSubImage;
    }

}
