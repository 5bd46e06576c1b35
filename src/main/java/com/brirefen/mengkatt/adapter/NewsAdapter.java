/*
 * Shows news items as rows with a title and a description, greying the titles of items marked
 * read. Rows reuse a NewsHolder kept as the view's tag.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.NewsInfo;

import java.util.List;

public class NewsAdapter extends BaseAdapter{
	private Context context;
	private List<NewsInfo> news;
	private LayoutInflater inflater;
	/**
	 * Shared across calls and reassigned on every getView, so it is valid only during that call.
	 */
	NewsHolder holder = null;
	public NewsAdapter(Context context,List<NewsInfo> news) {
		this.context = context;
		this.news = news;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return news == null ? 0 : news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null == convertView)
		{
			convertView = inflater.inflate(R.layout.item_sys_information_info_list, null);
			holder = new NewsHolder();
		    holder.contentView = (TextView) convertView.findViewById(R.id.tv_info_content);
		    holder.titleView = (TextView) convertView.findViewById(R.id.tv_info_title);
			convertView.setTag(holder);
		}else
		{
			holder = (NewsHolder) convertView.getTag();
		}
		NewsInfo newsInfo = news.get(position);
		// Only the exact string "1" counts as read; any other value, null included, gives a black
		// title.
		if("1".equals(newsInfo.getHaveRead()))
			holder.titleView.setTextColor(context.getResources().getColor(R.color.dark_black_9d9195));
		else
			holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
		holder.titleView.setText(newsInfo.getTitle());
		holder.contentView.setText(newsInfo.getDescription());
		return convertView;
	}

}
