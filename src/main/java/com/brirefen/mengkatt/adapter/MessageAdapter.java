/*
 * Shows message texts in a list, drawing read messages in the dark_black_9d9195 color and all
 * others in black. Each row's TextView is cached in a MessageViewHolder stored as the view tag, so
 * recycled rows skip the lookup.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.MessageInfo;

import java.util.List;

/**
 * 消息适配器
 */
public class MessageAdapter extends BaseAdapter{
	//上下文参数
	private Context context;
	private LayoutInflater inflater;
	
	//数据源
	private List<MessageInfo>messages;
	
	//视图列表
	MessageViewHolder holder=null;
	
	public MessageAdapter(Context ctx,List<MessageInfo>list){
		this.context=ctx;
		this.messages=list;
		inflater=LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		// Expects a non-null message list.
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.item_information_info_list, null);
			// holder is a field reused across calls and reassigned before each use.
			holder=new MessageViewHolder();
			holder.content=(TextView) convertView.findViewById(R.id.tv_info_content);
			convertView.setTag(holder);
		}else {
			holder=(MessageViewHolder) convertView.getTag();
		}
		
		MessageInfo message=messages.get(position);
		// Only the string "1" counts as read. A null value or any other value falls to the black
		// branch.
		if ("1".equals(message.getHaveRead())) {
			holder.content.setTextColor(context.getResources().getColor(R.color.dark_black_9d9195));
		}else {
			holder.content.setTextColor(context.getResources().getColor(R.color.black));
		}
		holder.content.setText(message.getMessage());
		return convertView;
	}
}
