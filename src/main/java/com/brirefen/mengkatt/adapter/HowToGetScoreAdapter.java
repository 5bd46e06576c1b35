package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.MissionInfo;

import java.util.ArrayList;

/**
 * 获取积分界面的适配器
 */
public class HowToGetScoreAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount then reports 0 rows.
     */
    private ArrayList<MissionInfo> MissionInfos;
    private LayoutInflater inflater;

    ViewHolder holder = null;

    public HowToGetScoreAdapter(Context context,ArrayList<MissionInfo> MissionInfos){
        this.context = context;
        this.MissionInfos = MissionInfos;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return MissionInfos == null ? 0 : MissionInfos.size();
    }
    @Override
    public Object getItem(int position) {
        return MissionInfos.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when there is no recycled row. The holder kept in the tag saves
        // findViewById on later binds.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_score_get,null);
            holder = new ViewHolder();

            holder.tv_task = (TextView) convertView.findViewById(R.id.tv_task);
            holder.tv_reward= (TextView) convertView.findViewById(R.id.tv_reward);
            holder.tv_state= (TextView) convertView.findViewById(R.id.tv_state);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }

            // 每项的任务内容
            MissionInfo missionInfo = MissionInfos.get(position);

            String task = missionInfo.getMissionContent();

            String reward = missionInfo.getMissionScore();

            int taskState = missionInfo.getTaskState();

            // 填充文本框的数据
            holder.tv_task.setText(task);

            // For example, a score of 20 shows "+20包子".
            holder.tv_reward.setText("+"+reward+"包子");

            // Only state 1 counts as completed; any other value shows as unfinished. Text and
            // background are set in both branches because recycled rows keep the previous item's
            // values.
            if (taskState == 1){
                 // 已完成
                holder.tv_state.setText(context.getString(R.string.complete));

                holder.tv_state.setBackgroundResource(R.drawable.task_state_style_finish);
            }else {
                // 待完成
                holder.tv_state.setText(context.getString(R.string.unfinished));

                holder.tv_state.setBackgroundResource(R.drawable.task_state_style_unfinish);
             }
        return convertView;
    }
    static class ViewHolder{
        TextView tv_task,tv_reward,tv_state;
    }
}
