package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.MessageInfo;

import java.util.ArrayList;

/**
 * 资讯中心界面的适配器
 */
public class InformationCenterAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MessageInfo> centerInfos;
    private LayoutInflater inflater;

    ViewHolder holder = null;

    public InformationCenterAdapter(Context context,ArrayList<MessageInfo> centerInfos){
        this.context = context;
        this.centerInfos = centerInfos;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // There is no null check here, unlike the other adapters, so centerInfos must not be null.
        return centerInfos.size();
    }
    @Override
    public Object getItem(int position) {
        return centerInfos.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_information_info_list,null);
            holder = new ViewHolder();

            holder.tvInfoContent = (TextView) convertView.findViewById(R.id.tv_info_content);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }

            // 每条消息的内容
            MessageInfo centerInfo = centerInfos.get(position);

            // 填充文本框的数据
            if ("1".equals(centerInfo.getHaveRead())){
                // 已读
                holder.tvInfoContent.setTextColor(context.getResources().getColor(R.color.dark_black_9d9195));

            }else{
                // 未读
                holder.tvInfoContent.setTextColor(context.getResources().getColor(R.color.black));
            }

            holder.tvInfoContent.setText(centerInfo.getMessage());

        return convertView;
    }
    static class ViewHolder{
        TextView tvInfoContent;
    }
}
