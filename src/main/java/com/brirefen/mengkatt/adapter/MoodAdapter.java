/*
 * Fills a grid with face images, one cell per entry of the path array, each loaded from the app's
 * assets by BitmapUtils into a recycled cell view.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.brirefen.mengkatt.R;

public class MoodAdapter extends BaseAdapter{
	Context context;
	LayoutInflater infalter;
	String[] facePath ;

	public MoodAdapter(Context context, String[] facePath) {
		this.context = context;
		this.facePath = facePath;
		infalter = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		
		// One cell per face path.
		return facePath.length;
	}

	@Override
	public String getItem(int position) {
		
		// Returns the position as text rather than the path.
		return String.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = infalter.inflate(R.layout.mood_gridview_item, null);
			holder = new ViewHolder();
			holder.faceImageView = (ImageView) convertView.findViewById(R.id.mood_gridview_item_faceimage);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(null != facePath)
		{
			// The image is addressed as "assets/" plus the entry, for example "assets/" +
			// facePath[3] for the fourth cell.
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.display(holder.faceImageView, "assets/"+facePath[position]);
		}
		
		
		return convertView;
	}
	class ViewHolder
	{
		ImageView faceImageView;
	}

}
