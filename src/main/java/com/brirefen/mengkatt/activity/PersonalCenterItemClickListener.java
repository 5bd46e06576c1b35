/*
 * Opens the screen for a tapped personal center entry, chosen by the entry's drawable resource id.
 */
package com.brirefen.mengkatt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brirefen.mengkatt.R;
import com.brirefen.mengkatt.bean.PersonalCenterInfo;

class PersonalCenterItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalCenterActivity activity;
	
	PersonalCenterItemClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		// The entry comes from the adapter rather than an activity list; a null entry is ignored.
		PersonalCenterInfo item = (PersonalCenterInfo)parent.getAdapter().getItem(position);
		if(item == null) return;

		// Resource ids are compile-time constants in an app module, so they work as cases; any
		// unlisted id leaves intent null and starts nothing.
		switch(item.getResID()){
			case R.drawable.person_center_open_vip:
				intent = new Intent(activity, PayActivity.class);
				break;
			case R.drawable.person_center_lottery_center:
				intent = new Intent(activity, LuckyActivity.class);
				break;

			case R.drawable.daily_recom:
				intent = new Intent(activity, DailyRecommendActivity.class);
				break;

			case R.drawable.person_center_mybuns:
				intent = new Intent(activity, MyScoreActivity.class);
				break;

			case R.drawable.person_center_msg_center:
				intent = new Intent(activity, InformationCenterActivity.class);
				// The message center receives the two unread flags that MessageListCallback and
				// NewsListCallback set to true.
				intent.putExtra("havePersonalMsg", activity.hasUnreadMessage);
				intent.putExtra("haveSysMsg", activity.hasUnreadNews);
				break;

			case R.drawable.person_center_user_feedback:
				intent = new Intent(activity, UserFeedbackActivity.class);
				break;
		}
		
		if(intent != null) {
			activity.startActivity(intent);
		}
	}
}
