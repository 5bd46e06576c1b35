/*
 * Shows mood face images in a grid, one cell per entry in the faces array, with the image read
 * from the app's assets by xUtils' BitmapUtils. Cells are recycled through MoodFaceViewHolder kept
 * in each view's tag.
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

/**
 * 心情设置里面的表情适配器
 * 
 */
public class MoodFaceAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	String[] faces;

	/**
	 * 
	 * @param context
	 * @param faces
	 *            表情图片地址
	 */
	public MoodFaceAdapter(Context context, String[] faces) {
		this.context = context;
		this.faces = faces;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The count follows the array, so faces must not be null here.
		return faces.length;
	}

	@Override
	public Object getItem(int position) {
		return getFaceName(position);
	}

	/**
	 * Returns the position as text, e.g. 3 gives "3", not the image path in faces.
	 */
	public String getFaceName(int position) {
		return position + "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoodFaceViewHolder faceViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mood_gridview_item, null);
			faceViewHolder = new MoodFaceViewHolder(this);
			faceViewHolder.faceImage = (ImageView) convertView
					.findViewById(R.id.mood_gridview_item_faceimage);
			convertView.setTag(faceViewHolder);
		} else {
			faceViewHolder = (MoodFaceViewHolder) convertView.getTag();
		}
		if (faces != null) {
			// A new BitmapUtils is made on every bind; the "assets/" prefix points it at the app's
			// assets, e.g. an entry "face/1.png" becomes "assets/face/1.png".
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.display(faceViewHolder.faceImage, "assets/"
					+ faces[position]);
		}
		return convertView;
	}

}
