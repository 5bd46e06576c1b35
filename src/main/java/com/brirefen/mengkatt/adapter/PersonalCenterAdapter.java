/*
 * Fills the personal-centre menu from PersonalCenterInfo items, each row with an icon, a title, an
 * unread-count badge and a right arrow. The entry whose icon is the open-VIP drawable gets a pink
 * title and arrow; the others are grey. When there are at least five items, row 0 shows the VIP
 * state. Row 0's clickability follows that item's isEnable flag through isEnabled.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.PersonalCenterInfo;

import java.util.List;

public class PersonalCenterAdapter extends BaseAdapter{
	private List<PersonalCenterInfo> infos;
	Context context;
	private LayoutInflater inflater;
	/**
	 * Shared across getView calls and reassigned on each one.
	 */
	PersonalCenterHolder holder;

	public PersonalCenterAdapter(Context context,
			List<PersonalCenterInfo> infos) {
		this.infos = infos;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return infos == null ? 0 : infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public boolean isEnabled(int position) {
    	boolean enabled;
    	// Only row 0 can be disabled; every other position is clickable.
    	if(position==0){
    		Log.d("log", "0"+infos.get(0).isEnable());
    		enabled=infos.get(0).isEnable();
    	}else{
    		Log.d("log", "true");
    		enabled=true;
    	}
        return enabled;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_personal, null);
			holder = new PersonalCenterHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.img_icon);
			holder.msgCountView = (TextView) convertView
					.findViewById(R.id.msg_count);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.turn_right);
			holder.vipLayout = (RelativeLayout) convertView.findViewById(R.id.rl_vip);
			convertView.setTag(holder);
		} else {
			holder = (PersonalCenterHolder) convertView.getTag();
		}
		PersonalCenterInfo info = infos.get(position);
		// The icon resource is what marks the open-VIP row here.
		if(info.getResID()==R.drawable.person_center_open_vip){
			holder.titleView.setTextColor(context.getResources().getColor(R.color.red_fe91a3));
			holder.arrowView.setImageDrawable(context.getResources().getDrawable(R.drawable.turn_right_pink));
		}else{
			holder.arrowView.setImageDrawable(context.getResources().getDrawable(R.drawable.turn_right_dark));
			holder.titleView.setTextColor(context.getResources().getColor(R.color.grey_877c7e));
		}
		holder.titleView.setText(info.getTitle());
		holder.iconView.setBackgroundResource(info.getResID());
		// Badge text: counts below 99 show as they are, so 5 gives "5"; 99 and above give "99+".
		String count = "";
		if (info.getMessageCount() < 99)
			count += info.getMessageCount();
		else
			count = "99+";
		holder.msgCountView.setText(count);
		// A zero count hides the badge, even though "0" was written to it.
		if (info.getMessageCount() == 0)
			holder.msgCountView.setVisibility(View.GONE);
		else
			holder.msgCountView.setVisibility(View.VISIBLE);

		// the first row reflects the user's VIP state
		if(infos.size()>=5&&position==0){
			// A VIP keeps the item's own title in pink; otherwise the title becomes the vip_making
			// string in grey, overriding the colour set above.
			if(info.isVip()){
				holder.titleView.setTextColor(context.getResources().getColor(R.color.red_fe91a3));
				holder.titleView.setText(info.getTitle());
			}else{
				holder.titleView.setTextColor(context.getResources().getColor(R.color.grey_877c7e));
				holder.titleView.setText(context.getResources().getString(R.string.vip_making));
			}
		}
		return convertView;
	}
}
