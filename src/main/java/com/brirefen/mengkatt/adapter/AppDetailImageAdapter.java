/*
 * Shows a list of image URLs for an app's detail screen, one ImageView per item. getView recycles
 * rows through an AppDetailImageHolder stored as the view's tag. It then looks in the
 * application-wide memory cache under the same key the image loader builds from the URL and the
 * view's target size. A hit is set on the view at once; a miss goes to ImageLoader, which loads
 * and displays the image asynchronously.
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
import com.brirefen.mengkatt.global.Constant;

public class AppDetailImageAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private String[] urls;
	public AppDetailImageAdapter(Context context, String[] urls) {
		this.inflater = LayoutInflater.from(context);
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls == null ? 0 : urls.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the URL string itself; like getView, it expects position to be inside the array.
		return urls == null ? null : urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppDetailImageHolder holder = null;
		if(null == convertView)
		{
			holder = new AppDetailImageHolder();
			convertView = inflater.inflate(R.layout.view_app_detail_image_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_detail_app_image_item);
			convertView.setTag(holder);
		}else
		{
			holder = (AppDetailImageHolder) convertView.getTag();
		}
		// The target size is the view's measured size, falling back to the configured memory-cache
		// maximum width and height when the view has no size yet, so the key matches what the
		// loader would cache for this view.
		ImageSize targetSize =ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(holder.imageView), new ImageSize(Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE, Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
		String memoryCacheKey = MemoryCacheUtils.generateKey(urls[position], targetSize);
		Bitmap bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
		// On a miss, displayImage uses the loader's default options; on a hit the cached bitmap is
		// shown synchronously, with no loading image.
		if(null == bitmap)
		{
			ImageLoader.getInstance().displayImage(urls[position], holder.imageView);
		}else
		{
			holder.imageView.setImageBitmap(bitmap);
		}
		return convertView;
	}
	
}
