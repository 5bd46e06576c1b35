/*
 * Feeds image pages to a ViewPager from either local drawable resource ids or image URLs. In URL
 * mode each page first checks the application's memory cache under the key Universal Image Loader
 * would use, and loads through ImageLoader only on a miss. Once a click listener is set, each
 * image gets a PagerClickListener carrying its position. getItemPosition returns POSITION_NONE so
 * that notifyDataSetChanged rebuilds every page, which is how new listeners and URLs reach pages
 * already shown.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.callback2.IndexListener;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;

import java.util.List;

/**
 * 临时ViewPager的Adapter：带图片下载处理
 */
public class TempViewPagerAdapter extends PagerAdapter {
	Context context;	
	List<String> urls;
	List<Integer> resIds;
	LayoutInflater inflater;
	IndexListener listener=null;//直接在这里添加点击事件
	DisplayImageOptions options;
	boolean fitXY=true;// 是否使用FIT_XY缩放

	/**
	 * In resource mode urls and options stay null, so pages are filled with setImageResource.
	 */
	public TempViewPagerAdapter(Context ctx, List<Integer> resids) {// 本地资源
		this.context=ctx;
		this.resIds = resids;
		this.inflater = LayoutInflater.from(ctx);
	}
	
	/**
	 * URL mode uses the application context. res is shown while loading, for an empty URI and on
	 * failure, and images are decoded without scaling.
	 */
	public TempViewPagerAdapter(List<String> list, boolean fixXY,int res) {// 网络路径
		context = BaseApplication.baseInstance();
		this.urls = list;
		fitXY = fixXY;
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(res)//加载前
		.showImageForEmptyUri(res)// 空URL
		.showImageOnFail(res)// 下载失败
		.cacheInMemory(true)// 内存缓存
		.cacheOnDisk(true)// SD卡缓存
		.considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new FadeInBitmapDisplayer(300, true, true, true))//显示设置
		.imageScaleType(ImageScaleType.NONE)//不缩放图片
		.bitmapConfig(Bitmap.Config.RGB_565)//RGB565省内存
		.build();
	}
	
	/**
	 * 添加外部监听器：对外暴露监听
	 */
	public void setClickListener(IndexListener click) {
			this.listener = click;
			notifyDataSetChanged();
	}
	
	/**
	 * PagerAdapter更新数据
	 */
	public void replaceUrls(List<String> urls) {
		// Null or empty input is ignored and the current pages are kept. Otherwise the existing
		// list is cleared and refilled in place, so the list given to the constructor changes too.
		if (urls != null && !urls.isEmpty()) {
			this.urls.clear();
			this.urls.addAll(urls);
			notifyDataSetChanged();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.temp_viewpager_item, null);
		ImageView imageView=(ImageView) view.findViewById(R.id.temp_viewpager_item_imageView);
		if (fitXY) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		if (urls != null) {
			// Computes the target size the loader would use for this view, capped by the
			// memory-cache maximums, so the generated key matches entries the loader stored.
			ImageSize imageSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), new ImageSize(Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE,Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
			String memoryCacheKey = MemoryCacheUtils.generateKey(urls.get(position), imageSize);
			Bitmap bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
			if (bitmap==null) {
				ImageLoader.getInstance().displayImage(urls.get(position), imageView, options);
			}else {
				// A cache hit is shown directly, without the fade-in.
				imageView.setImageBitmap(bitmap);
			}
		}else {
			if (resIds!=null) {
				imageView.setImageResource(resIds.get(position));
			}
		}
		if (listener!=null) {
			imageView.setOnClickListener(new PagerClickListener(this, position));
		}
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public int getCount() {
		// URL mode takes precedence, and with neither list there are no pages.
		return urls!=null?urls.size(): resIds!= null ? resIds.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated page view itself, so comparing the two objects
			// is enough.
			return view.equals(object);
	}
}
