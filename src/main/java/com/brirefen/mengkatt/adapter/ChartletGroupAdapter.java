/*
 * Binds a list of ChartletGroupInfo entries to grid rows, each with a rounded poster, a name, an
 * optional badge, and either a downloaded label or a VIP marker. The constructor builds both badge
 * bitmaps and the image loader options once, so getView only has to pick among them. getView
 * reuses a row's ChartletGroupViewHolder through the view tag. It tries the application memory
 * cache for the poster before handing the URL to ImageLoader.
 */
package com.brirefen.mengkatt.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.util.BitmapLoader;
import com.brirefen.mengkatt.util.BitmapUtils2;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.RoundedBitmapDrawable;

import java.util.List;

public class ChartletGroupAdapter extends BaseAdapter {

	/**
	 * Backing list; when it is null, getCount reports zero rows.
	 */
	List<ChartletGroupInfo> groups;
	Bitmap hotBadge;
	Bitmap newBadge;
	int imageRadius;
	DisplayImageOptions displayOptions;
	Activity activity;

	public ChartletGroupAdapter(Activity activity, List<ChartletGroupInfo> groups) {
		this.groups = groups;
		// Corner radius in pixels, shared by the badges, the cached-poster drawable and the
		// loader's RoundedBitmapDisplayer, so a poster gets the same corners whichever path draws
		// it.
		imageRadius = DisplayUtils.dpToPx(10.0F);
		this.activity = activity;
		// Both badge bitmaps are decoded and rounded once here, and every row shares them instead
		// of building its own on each bind.
		hotBadge = BitmapLoader.toRoundedBitmap(747120, BitmapUtils2.getInstance().drawableToBitmap(activity.getResources().getDrawable(R.drawable.material_download_chartlet_hot)), imageRadius);
		newBadge = BitmapLoader.toRoundedBitmap(747120, BitmapUtils2.getInstance().drawableToBitmap(activity.getResources().getDrawable(R.drawable.material_download_chartlet_new)), imageRadius);
		// The loading drawable is shown while loading, for an empty URL and on failure. RGB_565
		// uses half the memory per pixel of ARGB_8888 but drops alpha.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.chartlet_loading)
				.showImageForEmptyUri(R.drawable.chartlet_loading)
				.showImageOnFail(R.drawable.chartlet_loading).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new RoundedBitmapDisplayer(imageRadius)).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	/**
	 * Throws if groups is null or position is outside 0 to getCount() - 1.
	 */
	public ChartletGroupInfo getGroup(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChartletGroupViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.chartlet_lib_page_material_item, null);
			holder = new ChartletGroupViewHolder(this);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.chartlet_item_layout);
			holder.groupName = (TextView) convertView.findViewById(R.id.chartlet_lib_page_material_item_group_name);
			holder.bar = (ImageView) convertView.findViewById(R.id.chartlet_lib_page_material_item_bar);
			holder.recommendIcon = (ImageView) convertView.findViewById(R.id.chartlet_lib_page_material_item_recommend_iv);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.chartlet_lib_page_material_item_show_vip_iv);
			holder.downloadedText = (TextView) convertView.findViewById(R.id.chartlet_lib_page_material_item_downloaded);
			
			// 191 out of 255 leaves the row background about 75 percent opaque.
			holder.itemLayout.getBackground().setAlpha(191);

			// Poster height is a third of the screen width after 8 dp of margin on each side; with
			// a 1080 px width and dpToPx(8) giving 24, that is round((1080 - 48) / 3) = 344 px.
			int itemLength = Math.round((Constant.DisplayInfo.widthPixels - DisplayUtils.dpToPx(8.0F) * 2) / 3F);
			ViewGroup.LayoutParams param = holder.bar.getLayoutParams();
			param.height = itemLength;
			holder.bar.setLayoutParams(param);
			convertView.setTag(holder);
		} else {
			holder = (ChartletGroupViewHolder) convertView.getTag();
		}
		ChartletGroupInfo group = groups.get(position);
		holder.groupName.setText(group.getGroupName());
		// The key has to be built from the same URL and target size the loader uses, or a cached
		// poster is never found here.
		final ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(holder.bar), new ImageSize(Constant.BaseSet.MAX_IMAGE_WIDTH_MEMORY_CACHE, Constant.BaseSet.MAX_IMAGE_HEIGHT_MEMORY_CACHE));
		String memoryCacheKey = MemoryCacheUtils.generateKey(group.getGroupPosterUrl(), targetSize);
		Bitmap bitmap = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
		if (bitmap != null) {
			// Cancels any load still pending for this recycled ImageView, so it cannot later
			// replace the cached poster with another row's image.
			ImageLoader.getInstance().cancelDisplayTask(holder.bar);
			// Wrapped with imageRadius so a cache hit is drawn with the same corner radius the
			// loader's displayer applies.
			holder.bar.setImageDrawable(new RoundedBitmapDrawable(bitmap, imageRadius, 0));
		} else {
			ImageLoader.getInstance().displayImage(group.getGroupPosterUrl(), holder.bar, displayOptions);
		}
		// Flag 1 shows the hot badge and 2 the new badge; any other value hides the badge, so a
		// recycled row loses the one it showed before.
		if (group.getRecommendFlag() == 1) {
			holder.recommendIcon.setVisibility(View.VISIBLE);
			holder.recommendIcon.setImageBitmap(hotBadge);
		} else if (group.getRecommendFlag() == 2) {
			holder.recommendIcon.setVisibility(View.VISIBLE);
			holder.recommendIcon.setImageBitmap(newBadge);
		} else {
			holder.recommendIcon.setVisibility(View.GONE);
		}
		// A downloaded group always hides the VIP marker; otherwise the marker shows only when the
		// VIP flag is exactly "1".
		if (group.isDownload()) {
			holder.vipIcon.setVisibility(View.GONE);
			holder.downloadedText.setVisibility(View.VISIBLE);
		} else {
			holder.downloadedText.setVisibility(View.GONE);
			String flag = group.getIsVip();
			if(!TextUtils.isEmpty(flag)&&"1".equals(flag)) {
				holder.vipIcon.setVisibility(View.VISIBLE);
			}else {
				holder.vipIcon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
