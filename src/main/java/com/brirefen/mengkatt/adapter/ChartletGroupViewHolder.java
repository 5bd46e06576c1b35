/*
 * Caches the views of one chartlet group row, so ChartletGroupAdapter.getView can rebind a
 * recycled row without repeating its findViewById lookups.
 */
package com.brirefen.mengkatt.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ChartletGroupViewHolder {
	ImageView recommendIcon;
	ImageView vipIcon,bar;
	public TextView downloadedText;
	TextView groupName;
	LinearLayout itemLayout;

	final ChartletGroupAdapter owner;

	public ChartletGroupViewHolder(ChartletGroupAdapter owner) {
		this.owner = owner;
	}
}
