/*
 * Lists tasks with their description, reward score and completion state. Rows reuse their three
 * TextViews through a MissionViewHolder kept as the view tag. Each bind rewrites the text and
 * background, so recycled rows show their current task.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.MissionInfo;

import java.util.List;

/**
 * 任务列表适配器
 */
public class MissionAdapter extends BaseAdapter{
	//上下文参数
	private Context context;
	private LayoutInflater inflater;
	
	//数据源
	private List<MissionInfo>missions;
	
	//视图列表
	MissionViewHolder holder=null;
	
	public MissionAdapter(Context ctx,List<MissionInfo>list){
		this.context=ctx;
		this.missions=list;
		inflater=LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		// A null list produces an empty list view.
		return missions==null?0:missions.size();
	}

	@Override
	public Object getItem(int position) {
		return missions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.item_score_get, null);
			// holder is a field shared by all calls and reassigned before use.
			holder=new MissionViewHolder();
			holder.content=(TextView) convertView.findViewById(R.id.tv_task);
			holder.reward=(TextView) convertView.findViewById(R.id.tv_reward);
			holder.state=(TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		}else {
			holder=(MissionViewHolder) convertView.getTag();
		}
		
		MissionInfo mission=missions.get(position);
		holder.content.setText(mission.getMissionContent());
		// For example, a score of 10 is shown as "+10包子".
		holder.reward.setText("+"+mission.getMissionScore()+"包子");
		// Only state 1 counts as complete, and every other value shows the unfinished text and
		// style.
		if (mission.getTaskState()==1){
			holder.state.setText(context.getString(R.string.complete));
			holder.state.setBackgroundResource(R.drawable.task_state_style_finish);
		}else {
			holder.state.setText(context.getString(R.string.unfinished));
			holder.state.setBackgroundResource(R.drawable.task_state_style_unfinish);
		}
		return convertView;
	}
}
