package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.album.ImageBucket;

import java.util.List;

public class AlbumAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	private List<ImageBucket>buckets;
	private DisplayImageOptions options;
	
	@Override
	public Object getItem(int position) {
		return getBucket(position);
	}
	
	public AlbumAdapter(Context context,List<ImageBucket>buckets){
		inflater = LayoutInflater.from(context);
		// Every row shares these options. Because nothing is cached, a preview is decoded from its
		// file each time its row is bound.
		options= new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.download_jigsaw_puzzle_default)//显示下载过程中的图片
		.showImageForEmptyUri(R.drawable.album_image_fail)// 空URL
		.showImageOnFail(R.drawable.album_image_fail)// 显示下载失败图片
		.cacheInMemory(false)// 不缓存内存 
		.cacheOnDisk(false)// 不缓存SD卡
		.considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片进行INT类型的缩放
		.displayer(new FadeInBitmapDisplayer(100, true, true, true))//设置强制渐现动画，时间为100ms
		.bitmapConfig(Bitmap.Config.RGB_565)//RGB565省内存
		.build();
		this.buckets=buckets;
	}
	
	@Override
	public int getCount() {
		return buckets == null ? 0 : buckets.size();
	}
	
	/**
	 * getItem delegates here, and a position outside the list throws.
	 */
	public ImageBucket getBucket(int position){
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.adapter_album_item, null);
			holder = new ItemViewHolder(this);
			holder.previewImage=(ImageView) convertView.findViewById(R.id.iv_album_first_image);
			holder.titleText=(TextView) convertView.findViewById(R.id.tv_album_name);
			holder.subtitleText=(TextView) convertView.findViewById(R.id.tv_album_count);
			// countText is bound to the parent-path view and receives imageParentPath below, while
			// subtitleText shows the count.
			holder.countText=(TextView) convertView.findViewById(R.id.tv_album_parent_path);
			convertView.setTag(holder);
		}else {
			holder =(ItemViewHolder) convertView.getTag();
		}
		
		ImageBucket bucket=buckets.get(position);
		// For example, a bucket with count 12 shows "(12)".
		holder.subtitleText.setText("("+bucket.count+")");
		holder.titleText.setText(bucket.bucketName);
		holder.countText.setText(bucket.imageParentPath);
		// Only the first image of a non-empty list becomes the preview, and an empty path skips
		// loading.
		if (bucket.imageList!=null&&bucket.imageList.size()>0) {
			String path=bucket.imageList.get(0).imagePath;
			if (!TextUtils.isEmpty(path)) {
				ImageLoader.getInstance().displayImage("file://"+path, holder.previewImage,options);

				//删除磁盘缓存文件
				String filePath = ImageLoader.getInstance().getDiscCache().get("file://"+path).getPath();
				// Removal only runs when the disk cache reports a non-empty file path for this
				// URI.
				if (!TextUtils.isEmpty(filePath)) {
					DiskCacheUtils.removeFromCache("file://"+path, ImageLoader.getInstance().getDiskCache());
				}
			}
		}
		return convertView;
	}
}
