/*
 * Lists positions, each shown as a name and a bitmap, in recycled rows that hold a PositionHolder.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.PositionContent;

import java.util.List;

public class PositionAdapter extends BaseAdapter{

	private List<PositionContent> positions;
	private LayoutInflater inflater;
	public PositionAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only replaces the list; callers refresh with notifyDataSetChanged, and before any list is
	 * set the adapter reports zero rows.
	 */
	public void setPositions(List<PositionContent> positions) {
		this.positions = positions;
	}
	
	@Override
	public int getCount() {
		return positions == null ? 0 : positions.size();
	}

	@Override
	public Object getItem(int position) {
		return positions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PositionHolder holder = null;
		if(null == convertView)
		{
			holder = new PositionHolder();
			convertView = inflater.inflate(R.layout.adapter_position, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_position_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_position_item);
			convertView.setTag(holder);
		}else
		{
			holder = (PositionHolder) convertView.getTag();
		}
		
		holder.nameView.setText(positions.get(position).getName());
		// getPisPosition supplies a ready Bitmap, so nothing is loaded here.
		holder.imageView.setImageBitmap(positions.get(position).getPisPosition());
		
		return convertView;
	}

}
