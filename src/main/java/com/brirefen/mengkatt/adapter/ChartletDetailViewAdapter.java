/*
 * Fills grid cells, one per path string in the list, reusing recycled cells through a holder kept
 * in each view's tag. For each cell it works out the size Universal Image Loader would load at and
 * builds the matching memory-cache key. A bitmap already in the app's memory cache is shown
 * directly; otherwise the path goes to the shared ImageLoader to load.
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

import java.util.List;

public class ChartletDetailViewAdapter extends BaseAdapter {
    
	LayoutInflater layoutInflater;
	List<String> listUrls;


    public ChartletDetailViewAdapter(Context context, List<String> listUrls) {
	layoutInflater = LayoutInflater.from(context);
	this.listUrls = listUrls;

    }

    @Override
    public Object getItem(int position) {
	// Returns the position itself, not the path string.
	return position;
    }

    @Override
    public long getItemId(int i) {
	return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	final String path = listUrls.get(position);
	ViewHolder holder;

	if (convertView == null) {
	    convertView = layoutInflater.inflate(R.layout.martlet_detial_gridview_item, null);
	    holder = new ViewHolder();
	    holder.icon = (ImageView) convertView.findViewById(R.id.martlet_detial_gridview_item_icon);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	// Uses the view's own size, falling back to 480x800 when the view reports none.
	ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(holder.icon), new ImageSize(480,800));

	// This key must match the one ImageLoader used when caching, or every lookup misses.
	String memoryCacheKey = MemoryCacheUtils.generateKey(path, targetSize);
	//开始检索内存
	Bitmap bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
	if(bitmap == null){
		//内存中没有则开始加载
		ImageLoader.getInstance().displayImage(path,holder.icon);
	}else{
		//如果存在则直接显示
		ImageLoader.getInstance().cancelDisplayTask(holder.icon);
		holder.icon.setImageBitmap(bitmap);
	}
	return convertView;
    }

    @Override
    public int getCount() {
	// A null list counts as empty.
	return listUrls == null ? 0 : listUrls.size();

    }


    public final class ViewHolder {
	ImageView icon;
    }
}
