/*
 * Lists boutique apps, each row with an icon, texts and a download button tied to a download
 * tracked by the application's download manager. Rows are matched to downloads by the product id
 * "apk" plus the app id. Each row carries an AppItemHandler as its tag. When a row is recycled,
 * the old download's callback is detached from it before the handler is rebound, and the new
 * download's callback points at the handler through a weak reference. addApps and addAppsToFront
 * add data and refresh the list.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.AppInfo;
import com.brirefen.mengkatt.download.DownloadInfo;
import com.brirefen.mengkatt.download.DownloadManager.ManagerCallBack;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.util.DisplayUtils;
import com.brirefen.mengkatt.util.PhotoUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BoutiqueAppAdapter extends BaseAdapter{
	
	/**
	 * Starts empty and grows only by appends or front inserts; getView indexes into it directly.
	 */
	List<AppInfo> apps = new ArrayList<AppInfo>();
	Context context;
	LayoutInflater inflater;
	DisplayImageOptions displayOptions;
	
	public BoutiqueAppAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.app_default_icon)
		.showImageForEmptyUri(R.drawable.app_default_icon)
		.showImageOnFail(R.drawable.app_default_icon)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(0, true, true, true))
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	@Override
	public int getCount() {
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the app id, not the AppInfo.
		return apps.get(position).getAppId();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AppInfo appInfo = apps.get(position);
		// Null when the manager has no download for this app; the callback wiring at the end of
		// getView is then skipped.
		final DownloadInfo downloadInfo = BaseApplication.baseInstance().downloadManager.getDownloadInfoByProductId("apk"+appInfo.getAppId());
		
		AppItemHandler handler;
		
		if(convertView == null)
		{
			final AppViewHolder holder = new AppViewHolder();
			
			convertView = inflater.inflate(R.layout.adapter_boutique_app_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_boutique_app_logo);
			holder.button = (Button) convertView.findViewById(R.id.btn_boutique_app_download);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar_adapter_boutique);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_adapter_boutique_percent);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_boutique_app_name);
			holder.descText = (TextView) convertView.findViewById(R.id.tv_boutique_app_appSmallDesc);
			holder.warningText = (TextView) convertView.findViewById(R.id.tv_boutique_app_appWarning);
			holder.button.setVisibility(View.VISIBLE);
			// Combines two outlined backgrounds that differ only in colour through
			// PhotoUtils.createStateDrawable.
			holder.button.setBackgroundDrawable(PhotoUtils.createStateDrawable(createStrokeBackground("#ff89a2"), createStrokeBackground("#fff7c2")));
			
			handler = new AppItemHandler(this,holder,downloadInfo,appInfo);
			convertView.setTag(handler);
			// Only new rows are refreshed here; recycled rows go through bind instead.
			handler.refreshView();
		}else
		{
			handler = (AppItemHandler) convertView.getTag();
			// Detach the previous download from this row: its callback's user tag is cleared only
			// if it still points at this same handler, so a download already linked to another row
			// keeps that link.
			HttpHandler<File> oldHttpHandler = handler.downloadInfo == null ? null : handler.downloadInfo.getHandler();
			Object oldTag = oldHttpHandler == null ? null : oldHttpHandler.getRequestCallBack().getUserTag();
			if(oldTag instanceof WeakReference && ((WeakReference<?>) oldTag).get() == handler)
			{
				oldHttpHandler.getRequestCallBack().setUserTag(null);
			}
			handler.bind(downloadInfo,appInfo);
		}
		
		// Only a download with an active HTTP handler gets linked to the row.
		if(null != downloadInfo)
		{
			HttpHandler<File> httpHandler = downloadInfo.getHandler();
			if(null != httpHandler)
			{
				RequestCallBack<File> request = httpHandler.getRequestCallBack();
				// A ManagerCallBack gets a fresh AppDownloadCallBack on every bind; other callback
				// types keep theirs but still receive the user tag.
				if(request instanceof ManagerCallBack)
				{
					((ManagerCallBack)request).setBaseCallBack(new AppDownloadCallBack(this));
				}
				// The handler is held weakly, so a running download does not keep a recycled row
				// alive; code reading the tag must expect get() to return null.
				request.setUserTag(new WeakReference<AppItemHandler>(handler));
			}
		}
		return convertView;
	}
	
	/**
	 * Builds a transparent rounded pill with a 1dp outline in the given colour and a 25dp corner
	 * radius, both converted to pixels; Color.parseColor throws for a string it cannot parse.
	 */
	public GradientDrawable createStrokeBackground(String color)
	{
		int width = DisplayUtils.dpToPx(1.0F);
		int radius = DisplayUtils.dpToPx(25.0F);
		int c = Color.parseColor(color);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(context.getResources().getColor(R.color.transparent));
		drawable.setCornerRadius(radius);
		drawable.setStroke(width, c);
		return drawable;
	}
	
	public void addAppsToFront(ArrayList<AppInfo> array)
	{
		// The batch goes in at index 0 in its own order, so existing rows move down by its size;
		// because getItemId is the position, their ids change too.
		this.apps.addAll(0, array);
		this.notifyDataSetChanged();
	}
	public void addApps(ArrayList<AppInfo> array)
	{
		// addAll throws on a null array.
		this.apps.addAll(array);
		this.notifyDataSetChanged();
	}
}
