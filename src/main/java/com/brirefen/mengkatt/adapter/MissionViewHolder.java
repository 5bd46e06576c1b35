package com.brirefen.mengkatt.adapter;

import android.widget.TextView;

/**
 * 任务列表虚拟视图
 */
class MissionViewHolder {
	/**
	 * Row views for one mission: task text, reward text and state label.
	 */
	TextView content;//内容
	TextView reward;//奖赏
	TextView state;//状态
}
