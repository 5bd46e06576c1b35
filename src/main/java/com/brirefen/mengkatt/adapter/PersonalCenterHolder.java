/*
 * Caches the title, icon, badge, arrow and VIP layout views of one personal-centre row.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PersonalCenterHolder {
	TextView titleView;
	ImageView iconView;
	TextView msgCountView;
	ImageView arrowView;
	RelativeLayout vipLayout;
}
