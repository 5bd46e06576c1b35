/*
 * Keeps the title and content TextViews of one news row.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.TextView;

class NewsHolder {
	TextView contentView;
	TextView titleView;
}
