package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.album.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubAlbumAdapter extends BaseAdapter{
	
	/**
	 * Set through setImages; the adapter does not refresh itself when the list changes.
	 */
	List<ImageItem> images;
	Context context;
	List<String> failedUrls = new ArrayList<String>();
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.download_jigsaw_puzzle_default)
	.showImageForEmptyUri(R.drawable.album_image_fail)
	.showImageOnFail(R.drawable.album_image_fail)
		.cacheInMemory(false)
		.cacheOnDisk(false)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.displayer(new FadeInBitmapDisplayer(100, true, true, true))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	
	public SubAlbumAdapter(Context context) {
		this.context = context;
		if(failedUrls.size()>0)
		{
			failedUrls.clear();
		}
	}
	
	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setImages(List<ImageItem> images) {
		this.images = images;
	}
	
	public boolean isLoadFailed(String url)
	{
		url = "file://"+url;
		return failedUrls.contains(url);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubAlbumHolder holder = null;
		if(null == convertView)
		{
			holder = new SubAlbumHolder();
			convertView = View.inflate(context, R.layout.adapter_sub_album_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_sub_album_item);
			convertView.setTag(holder);
		}else
		{
			holder = (SubAlbumHolder) convertView.getTag();
		}
		ImageItem item = images.get(position);
		// A null item leaves the recycled view's earlier image in place.
		if(null != item)
		{
			String url = item.imagePath;
			ImageLoader.getInstance().displayImage("file://"+url, holder.imageView, displayOptions, new SubAlbumLoadListener(this));
			// If the disk cache reports a non-empty path for this URI, the entry is removed, so
			// album files do not stay in the disk cache.
			File file = ImageLoader.getInstance().getDiscCache().get("file://"+url);
			String path = file.getPath();
			if(!TextUtils.isEmpty(path))
			{
				DiskCacheUtils.removeFromCache("file://"+url, ImageLoader.getInstance().getDiskCache());
			}
		}
		return convertView;
	}

}
