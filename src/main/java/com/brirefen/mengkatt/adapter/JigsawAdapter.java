/*
 * Binds jigsaw templates to a strip of preview cells and highlights the one whose id equals
 * selectedId. Previews load through ChartletImageLoader, which reports back to a
 * JigsawImageCallback that finds the target ImageView by the URL stored as its tag. selectedId
 * starts at the first item's id and changes through addJigsaw or setSelectedId.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.DataTagInfo;
import com.brirefen.mengkatt.bean.JigsawInfo;
import com.brirefen.mengkatt.util.ChartletImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图底部适配器
 */
public class JigsawAdapter extends BaseAdapter{
	private List<JigsawInfo>jigsaws=new ArrayList<JigsawInfo>();
	private LayoutInflater inflater;
	ChartletImageLoader imageLoadHelper;
	private String selectedId;
	
	/**
	 * 构造器
	 */
	public JigsawAdapter(Context context,List<JigsawInfo>ins) {
		// The given list replaces the field's initial empty list and is used directly, so
		// addJigsaw inserts into the caller's list.
		this.jigsaws=ins;
		inflater = LayoutInflater.from(context);
		imageLoadHelper = new ChartletImageLoader();	
		if (ins!=null&&ins.size()>0) {
			selectedId=ins.get(0).getJigsawId();
		}
	}

	public void addJigsaw(JigsawInfo info,String id){
		// A new template goes to the front, which shifts every existing item down one position.
		jigsaws.add(0, info);
		selectedId=id;
		notifyDataSetChanged();
	}
	
	/**
	 * 设置选中标识
	 */
	public void setSelectedId(String id){
		// Does not refresh the strip, so call notifyDataSetChanged afterwards to move the
		// highlight.
		this.selectedId=id;
	}
	
	@Override
	public int getCount() {
		return jigsaws==null?0:jigsaws.size();
	}

	@Override
	public Object getItem(int position) {
		return jigsaws.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JigsawViewHolder holder = null;
		if (convertView==null) {
			holder = new JigsawViewHolder(this);
			convertView=inflater.inflate(R.layout.adapter_jigsaw_puzzle_bottom_item, null);
			holder.preview=(ImageView) convertView.findViewById(R.id.jigsaw_puzzle_adapter_iv_bottom_preview_image);
			holder.layout=(RelativeLayout) convertView.findViewById(R.id.jigsaw_puzzle_adapter_layout);
			convertView.setTag(holder);
		}else {
			holder=(JigsawViewHolder)convertView.getTag();
		}
		JigsawInfo jigsaw = jigsaws.get(position);
		String url=jigsaw.getJigsawUrl().trim();
		DataTagInfo dTag=new DataTagInfo(position, 0, url, jigsaw.isLocalPath());
		// The trimmed URL becomes the view tag that JigsawImageCallback searches for. The loaded
		// bitmap therefore reaches whichever row currently shows this URL, even after recycling.
		holder.preview.setTag(url);
		// Visibility is reset because the callback hides this view on a load error, and the row
		// may be reused.
		holder.preview.setVisibility(View.VISIBLE);
		imageLoadHelper.displayChartlet(holder.preview, dTag, new JigsawImageCallback(this, parent));
		if (selectedId.equals(jigsaw.getJigsawId())) {
			holder.layout.setBackgroundResource(R.drawable.photo_frame_select_bg);
		}else {
			holder.layout.setBackgroundResource(R.color.transparent);
		}
		return convertView;
	}
}
