/*
 * Lists photo frames for editing, with one frame highlighted as selected. ChartletImageLoader
 * loads each row's image. The ImageView is tagged with the frame URL, so PhotoFrameImageListener
 * can find it in the parent list when the bitmap arrives, or hide it on failure. Row 0 is drawn as
 * a padded tile on a tinted rounded background. It stays first because saved frames are inserted
 * at index 1.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.bean.PhotoFrameInfo;
import com.brirefen.mengkatt.util.ChartletImageLoader;
import com.brirefen.mengkatt.util.DisplayUtils;

import java.util.List;

public class PhotoFrameAdapter3 extends BaseAdapter{

	private List<PhotoFrameInfo> frames;
	private Context context;
	private LayoutInflater inflater;
	private ChartletImageLoader loader;
	/**
	 * Index into frames of the highlighted row; 0 at start.
	 */
	private int selectedPosition = 0;
	public PhotoFrameAdapter3(Context context,List<PhotoFrameInfo> frames) {
		this.context = context;
		this.frames = frames;
		this.inflater = LayoutInflater.from(context);
		this.loader = new ChartletImageLoader();
	}
	
	/**
	 * Does not redraw; callers call notifyDataSetChanged for the highlight to move.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	
	/**
	 * 添加保存之后的相框
	 */
	public void addFrame(PhotoFrameInfo info,int selectedIndex)
	{
		// Inserting at index 1 keeps row 0 in place; only an empty list takes the frame at 0.
		if(frames.size() > 0)
			frames.add(1, info);
		else
			frames.add(0, info);
		// Keeps the highlight on the same frame: a selection at 3 moves to 4 after the insert at
		// 1, while a selection at 0 stays because row 0 does not move.
		if(selectedPosition != 0)
		{
			selectedPosition ++;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return frames == null ? 0 : frames.size();
	}

	@Override
	public Object getItem(int position) {
		return frames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoFrameHolder holder = null;
		if (convertView == null) {
			holder = new PhotoFrameHolder();
			convertView = inflater.inflate(R.layout.adapter_edit_photo_frame, null);
			holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo_frame_pic);
			holder.layoutView = (RelativeLayout) convertView.findViewById(R.id.relative_photo_frame_layout);
			convertView.setTag(holder);
		} else {
			holder = (PhotoFrameHolder) convertView.getTag();
		}
		PhotoFrameInfo info = frames.get(position);
		DataTagInfo tagInfo = new DataTagInfo(position, 0, info.getPhotoFrameUrl(), info.isLocalPath());
		// The listener searches for this tag; a recycled row gets the new URL, so a late result
		// for the old URL no longer lands on it.
		holder.photoView.setTag(info.getPhotoFrameUrl());
		// Undoes a GONE set by the listener after an earlier failure on this recycled view.
		holder.photoView.setVisibility(View.VISIBLE);
		loader.displayChartlet(holder.photoView, tagInfo, new PhotoFrameImageListener(this, parent));
		
		if(position == 0)
		{
			int p = DisplayUtils.dpToPx(3.0F);
			holder.photoView.setPadding(p, p, p, p);
			holder.photoView.setBackgroundDrawable(createFrameBackground());
			// Alpha 102 out of 255 makes the background about 40 percent opaque.
			holder.photoView.getBackground().setAlpha(102);
		}else
		{
			// Recycled rows must lose row 0's padding and background.
			holder.photoView.setBackgroundDrawable(null);
			holder.photoView.setPadding(0, 0, 0, 0);
		}
		if(position == selectedPosition)
		{
			holder.layoutView.setBackgroundResource(R.drawable.photo_frame_select_bg);
		}else
		{
			holder.layoutView.setBackgroundResource(R.color.transparent);
		}
		return convertView;
	}

	/**
	 * Solid rounded fill with a 5dp corner radius and a zero-width stroke.
	 */
	private GradientDrawable createFrameBackground()
	{
		int radius = DisplayUtils.dpToPx(5.0F);
		int color = Color.parseColor("#ffb9ce");
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		drawable.setStroke(0, context.getResources().getColor(R.color.transparent));
		return drawable;
	}
}
