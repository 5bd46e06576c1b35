/*
 * Binds a list of chartlet groups to rows. Each row shows a square rounded poster, the group name,
 * a recommend badge and one action area whose look depends on the item: downloaded, free download,
 * exchange for a score, or a progress bar while a download runs. Downloads are started with the
 * caller's Handler, and progress comes back through updateDownProgress, which writes it into the
 * item and redraws. getView also writes state back into items: progress 100 for downloaded groups,
 * and the downloaded flag once progress reaches the bar maximum. The most recently inflated row is
 * kept so getItemHeight can report a row height.
 */
package com.brirefen.mengkatt.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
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
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.ChartletGroupInfo;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;
import com.brirefen.mengkatt.interfaces.IOnClickChartletListener;
import com.brirefen.mengkatt.listener.ChartletDownloadListener;
import com.brirefen.mengkatt.listener.MaterialDownloadTabDialogFragmentExchangeClickListener;
import com.brirefen.mengkatt.tools.PixelTool;
import com.brirefen.mengkatt.widget.CustomProgress;

import java.util.List;

public class MaterialDownloadChartletAdapter extends BaseAdapter{
	/**
	 * 集合对象
	 */
	List<ChartletGroupInfo> chartletGroupInfoList;
	/**
	 * UI更新Handler
	 */
	Handler mHandler;
	/**
	 * 条目点击监听
	 */
	IOnClickChartletListener listener;
	/**
	 *Activity对象 
	 */
	Activity activity;
	/**
	 * 图片显示配置
	 */
	DisplayImageOptions options;
	/**
	 * 缓存视图
	 */
	private View convertView;
	/**
	 * 存放群组所需的轮币数
	 */
	String goodsPrice;
	/**
	 * 
	 * @param activity Activity对象
	 * @param group_info 资源组集合对象
	 * @param mhandler UI更新数据对象
	 * @param listener 条目点击监听
	 */
	public MaterialDownloadChartletAdapter(Activity activity,List<ChartletGroupInfo> group_info,Handler mhandler,IOnClickChartletListener listener) {
		this.chartletGroupInfoList = group_info;
		this.mHandler = mhandler;
		this.listener = listener;
		this.activity = activity;
		
		// The default price comes from a string resource until updateaGoodPrice replaces it. It is
		// handed to each exchange listener when the row is bound.
		goodsPrice = activity.getString(R.string.onkeyUnlockPrice);
		// These options are used only when the poster misses the memory cache. Loading, empty-URL
		// and failure all show the same placeholder, and corners are rounded with a 20 px radius.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.chartlet_loading)
		.showImageForEmptyUri(R.drawable.chartlet_loading)
		.showImageOnFail(R.drawable.chartlet_loading)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT) 
		.displayer(new RoundedBitmapDisplayer(20))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	/**
	 * 添加数据集合对象
	 * @param group_info
	 */
	public void addAll(List<ChartletGroupInfo> group_info){
		// The caller's list is kept by reference, not copied. Passing null is allowed because
		// getCount then reports 0 rows.
		chartletGroupInfoList = group_info;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return chartletGroupInfoList==null?0:chartletGroupInfoList.size();
	}
	@Override
	public ChartletGroupInfo getItem(int position) {
		// List.get throws if the list is null or the position is out of range.
		return chartletGroupInfoList.get(position);
	}
	
	/**
	 * 更新下载进度
	 * @param position 对象位置
	 * @param obj 对象
	 */
	public void updateDownProgress(int position,ChartletGroupInfo obj){
		// Only the progress value is copied from obj, into the item at position, which must be
		// valid for the current list. The redraw then lets getView decide whether the group is
		// finished.
		chartletGroupInfoList.get(position).setDownloadProgress(obj.getDownloadProgress());
		notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * 获取列表项高度
	 * @return convertView高度值
	 */
	public int getItemHeight(){
		// This returns 0 until a row has been inflated, and also while that row has not been laid
		// out yet.
		return convertView==null?0:convertView.getHeight();
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView=LayoutInflater.from(activity).inflate(R.layout.chartlet_lib_page_material_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvGroudName = (TextView)convertView.findViewById(R.id.name);
			viewHolder.ivAdBar = (ImageView)convertView.findViewById(R.id.chartlet_lib_page_material_item_bar);
			viewHolder.headCenter = (LinearLayout)convertView.findViewById(R.id.chartlet_lib_page_material_item_head_center_ll);
			viewHolder.tvBunsNum = (TextView)convertView.findViewById(R.id.chartlet_lib_page_material_item_buns_num);
			viewHolder.tvDownload = (TextView)convertView.findViewById(R.id.chartlet_lib_page_material_item_download_tv);
			viewHolder.cProgressDownload = (CustomProgress)convertView.findViewById(R.id.chartlet_lib_page_material_item_download_cp);
			viewHolder.ivRecommend = (ImageView)convertView.findViewById(R.id.chartlet_lib_page_material_item_recommend_iv);
			
			// The poster gets a third of the screen width after removing two 10 dp margins. For
			// example, 1080 px wide with 10 dp = 30 px gives (1080 - 60) / 3 = 340 px. The height
			// equals the width, so the poster is square, and recycled rows keep these params.
			final int width = Math.round((Constant.DisplayInfo.widthPixels-PixelTool.dp2px(10.0F)*2)/3.0F);
			final int height = width;

			ViewGroup.LayoutParams params = viewHolder.ivAdBar.getLayoutParams();
			params.height = height;
			viewHolder.ivAdBar.setLayoutParams(params);
			
			convertView.setTag(viewHolder);
			
			// This keeps the last newly inflated row, not a recycled one, for getItemHeight.
			this.convertView = convertView;
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		if(listener!=null){
			// The listener is replaced on every bind because it captures position; a recycled row
			// would otherwise report the position it was first built for.
			viewHolder.ivAdBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.onItemClick(position);
				}
			});
		}
		
		
		ChartletGroupInfo group_info = chartletGroupInfoList.get(position);
		viewHolder.tvGroudName.setText(group_info.getGroupName());	
		ImageAware imageAware = new ImageViewAware(viewHolder.ivAdBar);
        // The target size is taken from the view, falling back to 480x800 when the view has no
        // size yet. The URL plus that size form the key for the application's memory cache.
        ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, new ImageSize(480, 800));
        String memoryCacheKey = MemoryCacheUtils.generateKey(group_info.getGroupPosterUrl(), targetSize);
        Bitmap bmp = BaseApplication.baseInstance().memoryCache.get(memoryCacheKey);
        if(bmp!=null){
        	 // Any pending load on this recycled view is cancelled so a late result for an earlier
        	 // item cannot overwrite the cached poster.
        	 ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivAdBar);
        	 viewHolder.ivAdBar.setImageBitmap(bmp);
        }else{
        	ImageLoader.getInstance().displayImage(group_info.getGroupPosterUrl(), viewHolder.ivAdBar,options);
        }
		// A flag of 0 hides the badge; any other value shows it.
		if(group_info.getRecommendFlag()==0){
			viewHolder.ivRecommend.setVisibility(View.GONE);
		}else{
			viewHolder.ivRecommend.setVisibility(View.VISIBLE);
		}
		if(group_info.isDownload()){
				// Progress is forced to 100 so a downloaded group never shows the bar. The button
				// is made unclickable and shown as downloaded.
				group_info.setDownloadProgress(100);
				viewHolder.tvDownload.setClickable(false);
				viewHolder.tvDownload.setVisibility(View.VISIBLE);
				viewHolder.tvDownload.setTextColor(activity.getResources().getColor(R.color.grey_dee3e6));
				viewHolder.tvDownload.setText(activity.getString(R.string.downloaded));
				viewHolder.tvDownload.setBackgroundResource(R.drawable.chartlet_lib_donwload_backgroud);
				viewHolder.cProgressDownload.setVisibility(View.GONE);
				viewHolder.headCenter.setVisibility(View.GONE);
		}else{
			//在下载初始化值
			String groudScore = group_info.getGroupScore();
			String isHave = group_info.getIsHave();
			//0 没有兑换  1 已拥有
			if(TextUtils.isEmpty(groudScore)||"0".equals(groudScore)||"1".equals(isHave)){
				viewHolder.tvDownload.setVisibility(View.VISIBLE);
				viewHolder.tvDownload.setTextColor(activity.getResources().getColor(R.color.grey_ee6280));
				viewHolder.tvDownload.setText(activity.getString(R.string.download));
				viewHolder.tvDownload.setBackgroundResource(R.drawable.chartlet_lib_exchange_backgroud);
				viewHolder.cProgressDownload.setVisibility(View.GONE);
				viewHolder.headCenter.setVisibility(View.GONE);
				// The Handler goes to the download listener, which is how progress later reaches
				// updateDownProgress.
				viewHolder.tvDownload.setOnClickListener(new ChartletDownloadListener(group_info,position,mHandler));
			}else{
					viewHolder.tvBunsNum.setText(group_info.getGroupScore());
					viewHolder.cProgressDownload.setVisibility(View.GONE);
					viewHolder.headCenter.setVisibility(View.VISIBLE);
					viewHolder.tvDownload.setVisibility(View.VISIBLE);
					viewHolder.tvDownload.setText(activity.getString(R.string.exchange));
					viewHolder.tvDownload.setTextColor(activity.getResources().getColor(R.color.grey_ee6280));
					viewHolder.tvDownload.setBackgroundResource(R.drawable.chartlet_lib_exchange_backgroud);
					viewHolder.tvDownload.setOnClickListener(new MaterialDownloadTabDialogFragmentExchangeClickListener(activity,group_info,goodsPrice));
			} 
			// -1 means no download is running, so the button chosen above stays. Any other value
			// is compared against the bar.
			int downloadProgress = group_info.getDownloadProgress();
			if(downloadProgress!=-1){
				//在下载中修改进度值
				if(group_info.getGroupPicCount()>0&&group_info.getGroupPicCount()!=viewHolder.cProgressDownload.getMax()){
					viewHolder.cProgressDownload.setMax(group_info.getGroupPicCount());
				}
				// Reaching the maximum marks the item downloaded, so later binds take the
				// downloaded branch. For example, with 12 pictures, progress 12 shows downloaded,
				// while progress 5 shows the bar at 5/12 and hides the button.
				if(downloadProgress==viewHolder.cProgressDownload.getMax()){
					group_info.setDownload(true);
					viewHolder.tvDownload.setClickable(false);
					viewHolder.tvDownload.setVisibility(View.VISIBLE);
					viewHolder.tvDownload.setTextColor(activity.getResources().getColor(R.color.grey_dee3e6));
					viewHolder.tvDownload.setText(activity.getString(R.string.downloaded));
					viewHolder.tvDownload.setBackgroundResource(R.drawable.chartlet_lib_donwload_backgroud);
					viewHolder.cProgressDownload.setVisibility(View.GONE);
					viewHolder.headCenter.setVisibility(View.GONE);
				}else{
					viewHolder.cProgressDownload.setVisibility(View.VISIBLE);
					viewHolder.tvDownload.setVisibility(View.GONE);
					viewHolder.cProgressDownload.setProgress(downloadProgress);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * 更新一键解锁所需轮币数量
	 * @param dollarPrice 轮币数
	 */
	public void updateaGoodPrice(String dollarPrice){
		// No redraw happens here. Rows already bound keep the old price in their exchange
		// listeners until they are bound again.
		goodsPrice = dollarPrice;
	}
	
	/**
	 * Holds the row's child views in the row tag so recycled rows skip findViewById.
	 */
	public final class ViewHolder{
		TextView tvGroudName;
		TextView tvDownload;
		TextView tvBunsNum;
		LinearLayout headCenter;
		ImageView ivAdBar;
		CustomProgress cProgressDownload;
		ImageView ivRecommend;
	}
}
